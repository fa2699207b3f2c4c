// Stand-in for the array-sizing and search helpers of androidx.collection (package-private there).
package helpers;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** Capacity, in ints, that fills the smallest power-of-two allocation (less a 12-byte header) holding need ints. */
    public static int idealIntArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /** Index of value in the first size entries of the sorted array, or the bitwise complement of where it would go. */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
