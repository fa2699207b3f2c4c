// Stand-in for Glide's package-private Poolable: an object that a key pool hands out and takes back.
package n7;

public interface k_2 {
}
