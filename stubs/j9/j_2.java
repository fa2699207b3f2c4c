// Stand-in for datatransport's uploader internal: the store it cleans up (i.f()).
package j9;

public class j_2 {
    public final Store i = new Store();

    public static class Store {
        public int cleanUps;

        public void f() {
            cleanUps++;
        }
    }
}
