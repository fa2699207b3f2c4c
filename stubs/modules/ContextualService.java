// Stand-in for the library object that ComponentFactory builds for any kind other than 0, 1 and 2 from a Context; the code calls none of its members.
package modules;

import android.content.Context;

public final class ContextualService {
    public final Context context;

    public ContextualService(Context context) {
        this.context = context;
    }
}
