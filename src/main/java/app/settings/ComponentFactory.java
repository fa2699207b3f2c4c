package app.settings;

import modules.ContextualService;
import modules.ContextualStore;
import modules.LazyComponent;

import android.content.Context;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Builds a new object on every get call, chosen by kind.
 */
public final class ComponentFactory implements Provider {
    public final int kind;

    /**
     * The provider's type must match kind: any Provider for 1, and a ContextProvider
     * otherwise.
     */
    public final Provider provider;

    @Override
    public final Object get() {
        Context ctx1;
        switch (this.kind) {
            // Every kind other than 0, 1 and 2 builds a ContextualService.
            default:
                ctx1 = ((ContextProvider)this.provider).getContext();
                return new ContextualService(ctx1);
            case 2:
                ctx1 = ((ContextProvider)this.provider).getContext();
                return new ContextualStore(ctx1);
            case 1:
                return new LazyComponent(DoubleCheck.lazy(this.provider));
            case 0:
                ctx1 = ((ContextProvider)this.provider).getContext();
                return new StorageSizer(ctx1);
        }
    }

    public ComponentFactory(Provider fictoryProvider, int i) {
        this.kind = i;
        this.provider = fictoryProvider;
    }

}
