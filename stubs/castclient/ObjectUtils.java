// Stand-in for the cast client's JSON helper: turns a custom-data string back into its JSON object.
package castclient;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** The object that json holds, or null when json is null or not a JSON object. */
    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
