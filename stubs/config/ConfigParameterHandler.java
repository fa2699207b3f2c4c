// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: reads a key from the activated or default cache.
package config;

import android.util.Log;
import java.util.regex.Pattern;

public class ConfigParameterHandler {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    public final ConfigContainer activatedCache = new ConfigContainer();
    public final ConfigContainer defaultsCache = new ConfigContainer();
    public final java.util.List<String> notified = new java.util.ArrayList<>();

    public static String getCachedString(ConfigContainer cache, String key) {
        return cache.values.get(key);
    }

    public static ConfigContainer getCachedContainer(ConfigContainer cache) {
        return cache;
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /**
     * Only records the key; Firebase instead hands the key and container to each registered
     * listener.
     */
    public void notifyListeners(String key, ConfigContainer container) {
        notified.add(key);
    }
}
