// Stand-in for the library object that ComponentFactory builds for kind 1: it holds a lazy value; the code calls none of its members.
package modules;

import dagger.Lazy;

public final class LazyComponent {
    public final Lazy lazy;

    public LazyComponent(Lazy lazy) {
        this.lazy = lazy;
    }
}
