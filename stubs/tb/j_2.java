// Stand-in for Play-services' TaskCompletionSource in its obfuscated naming: b sets the result; the served class does the work.
package tb;

import com.google.android.gms.tasks.TaskCompletionSource;

public class j_2 extends TaskCompletionSource<Object> {
    public void b(Object result) {
        setResult(result);
    }
}
