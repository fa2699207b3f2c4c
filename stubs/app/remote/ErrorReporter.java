// Stand-in for the key-entry helper's error reporter: logs the exception that a step caught.
package app.remote;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Exception e) {
        Log.w("ErrorReporter", e);
    }
}
