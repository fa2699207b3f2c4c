// Stand-in for Firebase Remote Config's client internals: config store, A/B listener and experiment parsing.
package remoteconfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigClient {
    public configstore.ConfigStore configStore = new configstore.ConfigStore();
    public AbtListener abtListener;

    public interface AbtListener {
        void updateExperiments(List<Map<String, String>> experiments) throws abt.AbtUpdateException;
    }

    public static List<Map<String, String>> parseExperiments(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
