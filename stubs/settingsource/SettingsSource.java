// Stand-in for Crashlytics' cached-settings reader.
package settingsource;

import org.json.JSONObject;

public interface SettingsSource {
    JSONObject readCachedSettings();
}
