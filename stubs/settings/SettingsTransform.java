// Stand-in for Crashlytics' settings JSON transform (Firebase is not served).
package settings;

import config.SettingsSource;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    AppSettings apply(SettingsSource clock, JSONObject json) throws JSONException;
}
