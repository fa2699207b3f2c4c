package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import x9.k_2;
import y9.c_2;

public final class ScopeHolder implements c_2 {

    /**
     * The fields are typed Object and hold different things depending on the constructor, so
     * readers must know which constructor built the instance.
     */
    public final Object koin;

    public final Object scope;

    public final Object extra;

    public ScopeHolder(pm.a_2 koin, an.a_2 scope,
            xm.a_2 extra) {

        this.koin = koin;
        this.scope = scope;
        this.extra = extra;
    }

    public ScopeHolder(pm.a_2 koin, an.a_2 scope) {
        this.koin = koin;
        this.scope = scope;
        this.extra = null;
    }

    public ScopeHolder(LinearLayoutCompat provideMenuLocation,
            RecyclerView provideRecyclerView, FilesTopBinding provideTopUiBinding) {
        this.koin = provideMenuLocation;
        this.scope = provideRecyclerView;
        this.extra = provideTopUiBinding;
    }

    public ScopeHolder(CustomEventAdapter provideTopUiBindingProvider,
            CustomEventAdapter provideRecyclerViewProvider,
            k_2 provideMenuLocationProvider) {
        // Argument order differs from field order here: extra takes the first argument, koin the
        // second, scope the third.
        this.extra = provideTopUiBindingProvider;
        this.koin = provideRecyclerViewProvider;
        this.scope = provideMenuLocationProvider;
    }
}
