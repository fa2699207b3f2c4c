// Stand-in for datatransport's Encoding.
package a9;

public class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
