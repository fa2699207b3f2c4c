// Stand-in for Crashlytics' parsed settings (Firebase is not served): version, cache time and expiry.
package settings;

public class AppSettings {
    public final int settingsVersion;
    public final int cacheDuration;
    public final long expiresAtMillis;

    public AppSettings(int settingsVersion, int cacheDuration, long expiresAtMillis) {
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDuration;
        this.expiresAtMillis = expiresAtMillis;
    }
}
