// Stand-in for Firebase Remote Config's ConfigCacheClient: its pending task and file store.
package configstore;

public class ConfigStore {
    public com.google.android.gms.tasks.Task<Object> pendingTask;
    public FileStore fileStore;
}
