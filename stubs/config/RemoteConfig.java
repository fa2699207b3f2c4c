// Stand-in for Firebase Remote Config's FirebaseRemoteConfig internals: values, caches and executor.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Executor;

public class RemoteConfig {
    public final ConfigParameterHandler parameterHandler = new ConfigParameterHandler();
    public final Cache fetchedConfigs = new Cache();
    public final Cache activatedConfigs = new Cache();
    public final Executor executor = Runnable::run;

    public static class Cache {
        public final ConfigContainer container = new ConfigContainer();

        public Task<ConfigContainer> get() {
            return Tasks.forResult(container);
        }
    }

    public String getString(String key) {
        String value = ConfigParameterHandler.getCachedString(parameterHandler.activatedCache, key);
        if (value == null) {
            value = ConfigParameterHandler.getCachedString(parameterHandler.defaultsCache, key);
        }
        return value == null ? "" : value;
    }

    /**
     * A non-numeric activated value gives 0 here; Firebase instead falls back to the default
     * value.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
