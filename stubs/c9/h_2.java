// Stand-in for datatransport's LogResponse: the next request wait in ms (a).
package c9;

public class h_2 {
    public final long a;

    public h_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
