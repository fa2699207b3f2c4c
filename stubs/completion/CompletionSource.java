// Stand-in for the Tasks TaskCompletionSource as Play app-update's internals name it: hands on to
// com.google.android.gms.tasks.TaskCompletionSource; fail sets its error.
package completion;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionSource extends TaskCompletionSource {
    public final void fail(Exception error) {
        setException(error);
    }
}
