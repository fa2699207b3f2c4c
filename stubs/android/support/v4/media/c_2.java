// Stand-in for R8-outlined StringBuilder helpers: a builder holding one text (d) or two texts in turn (e).
package android.support.v4.media;

public class c_2 {
    public static StringBuilder d(String first) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        return builder;
    }

    public static StringBuilder e(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
