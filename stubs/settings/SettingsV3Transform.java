// Stand-in for Crashlytics' version-3 settings transform (Firebase is not served).
package settings;

import config.SettingsSource;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsV3Transform implements SettingsTransform {
    @Override
    public AppSettings apply(SettingsSource clock, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at")
                : clock.getCurrentTimeMillis() + cacheDuration * 1000L;
        // This stub reads only these three values; the Crashlytics transform also parses the
        // feature settings.
        return new AppSettings(json.optInt("settings_version", 0), cacheDuration, expiresAt);
    }
}
