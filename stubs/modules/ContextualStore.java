// Stand-in for the library object that ComponentFactory builds for kind 2 from a Context; the code calls none of its members.
package modules;

import android.content.Context;

public final class ContextualStore {
    public final Context context;

    public ContextualStore(Context context) {
        this.context = context;
    }
}
