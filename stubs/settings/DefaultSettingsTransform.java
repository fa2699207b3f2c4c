// Stand-in for Crashlytics' default settings transform (Firebase is not served): the JSON's values are not read.
package settings;

import config.SettingsSource;

import org.json.JSONObject;

public class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public AppSettings apply(SettingsSource clock, JSONObject json) {
        return new AppSettings(3, 3600, clock.getCurrentTimeMillis() + 3600 * 1000L);
    }
}
