// Stand-in for datatransport's LogResponse parser: reads nextRequestWaitMillis from the JSON body.
package c9;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import org.json.JSONException;
import org.json.JSONObject;

public class n_2 {
    public static h_2 a(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            body.append(line);
        }
        try {
            // A body without nextRequestWaitMillis gives a wait of 0 in this stub, unlike
            // datatransport, which throws an IOException for it.
            return new h_2(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
