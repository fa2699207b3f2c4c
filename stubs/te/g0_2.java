// Stand-in for Firebase Messaging's topics subscriber: store (h), pending tasks (e), sync (f).
package te;

public class g0_2 {
    public final Store h = new Store();
    public final java.util.Map<String, Object> e = new java.util.HashMap<>();

    public void f() {
    }

    public static class Store {
        public final Queue b = new Queue();
    }

    public static class Queue {
        public final java.util.ArrayDeque<String> items = new java.util.ArrayDeque<>();

        public void a(String operation) {
            items.add(operation);
        }
    }
}
