// Stand-in for a library's constants holder.
package constants;

public class Constants {
    public static final Object DEFAULT = new Object();
}
