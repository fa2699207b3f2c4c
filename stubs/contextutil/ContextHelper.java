// Stand-in for CameraX's ContextUtil: the application context of a context.
package contextutil;

public class ContextHelper {
    public static android.content.Context applicationContextOf(android.content.Context context) {
        return context.getApplicationContext();
    }
}
