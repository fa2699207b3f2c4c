// Stand-in for Firebase Remote Config's activate continuation: the fetched config becomes the activated one.
package config;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Puts a successful fetch's values over the activated ones, keeping unfetched keys; a failed or
 * empty fetch gives false.
 */
public class ConfigActivationCallback implements Continuation<Void, Object> {
    public final RemoteConfig remoteConfig;
    public final Task<ConfigContainer> fetched;
    public final Task<ConfigContainer> activated;

    public ConfigActivationCallback(RemoteConfig remoteConfig, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Object then(Task<Void> task) {
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return false;
        }
        remoteConfig.activatedConfigs.container.values.putAll(fetched.getResult().values);
        return true;
    }
}
