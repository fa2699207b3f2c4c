// Stand-in for Firebase's library-version component: the callback that reads a value from the app context.
package platforminfo;

public class InstallerResolver {
    public interface Callback {
        String resolve(Object appContext);
    }
}
