// Stand-in for Crashlytics' analytics event logger.
package eventlogging;

public interface EventLogger {
    void logEvent(android.os.Bundle bundle);
}
