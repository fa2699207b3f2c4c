// Stand-in for Crashlytics' current-time provider, which its settings transforms read (Firebase is not served).
package config;

public interface SettingsSource {
    long getCurrentTimeMillis();
}
