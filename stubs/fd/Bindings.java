// Stand-in for a DI helper: toBinding hands a provider to Dagger's DoubleCheck, which makes it once, when first asked.
package fd;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class Bindings {
    private Bindings() {
    }

    public static Lazy<Object> toBinding(final Provider provider) {
        javax.inject.Provider<Object> source = new javax.inject.Provider<Object>() {
            @Override
            public Object get() {
                return provider.create();
            }
        };
        return DoubleCheck.lazy(source);
    }
}
