// Stand-in for Play-services' TaskCompletionSource as the Cast client keeps it: fail ends the task with an error; the served class does the work.
package tb;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultCallback extends TaskCompletionSource<Object> {
    public void fail(Exception error) {
        setException(error);
    }
}
