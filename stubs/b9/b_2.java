// Stand-in for datatransport's CctTransportBackend: encoder (a), read timeout (g), request (a_2) and response (b_3).
package b9;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

public class b_2 {
    public final Encoder a = new Encoder();
    public int g = 40000;

    public static class Encoder {
        /**
         * Writes the payload's string form and flushes, whereas the datatransport encoder writes
         * the payload as JSON.
         */
        public void a(Object payload, Writer writer) throws IOException, ge.b_2 {
            writer.write(String.valueOf(payload));
            writer.flush();
        }
    }

    public static class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object payload, String apiKey) {
            this.a = url;
            this.b = payload;
            this.c = apiKey;
        }
    }

    public static class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirect, long nextRequestMillis) {
            this.a = code;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }
}
