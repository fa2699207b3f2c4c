// Stand-in for datatransport's SQLiteEventStore: its encoding, clock (s), query function (a_2) and metadata pair (b_2).
package k9;

public class n_2 {
    public static final a9.b_2 w = new a9.b_2("proto");
    public final Clock s = new Clock();

    public interface a_2 {
        Object b(Object input);
    }

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }

    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(String key, String value) {
            this.a = key;
            this.b = value;
        }
    }
}
