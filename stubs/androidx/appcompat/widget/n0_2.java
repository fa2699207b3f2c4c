// Stand-in for a merged callback interface (a_2) that DeferredAction implements; the code calls none of its members.
package androidx.appcompat.widget;

public class n0_2 {
    public interface a_2 {
    }
}
