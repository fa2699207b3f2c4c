// Stand-in for Crashlytics' report JSON codec: its default type, reader and list reading.
package serialization;

import android.util.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonCodec {
    public static final encoding.JsonType DEFAULT = new encoding.JsonType();

    public interface Reader {
        Object read(JsonReader reader) throws IOException;
    }

    public static java.util.Map<String, String> readObject(JsonReader reader) throws IOException {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            values.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return values;
    }

    public static List<String> readList(JsonReader reader) throws IOException {
        List<String> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(reader.nextString());
        }
        reader.endArray();
        return items;
    }
}
