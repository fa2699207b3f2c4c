// Stand-in for a library logger (datatransport/Crashlytics): writes to the Android log under its tag.
package logging;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        android.util.Log.d(tag, message);
    }
}
