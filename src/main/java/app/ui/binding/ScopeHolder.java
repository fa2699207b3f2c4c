/*
 * Holds three untyped references whose meaning depends on which constructor filled them: a Koin
 * instance and scope with an optional extra, or three view or adapter objects. Readers must cast
 * each field to whatever its constructor stored.
 */
package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

public final class ScopeHolder {

    public final Object koin;

    public final Object scope;

    public final Object extra;

    public ScopeHolder(org.koin.core.Koin koin, org.koin.core.scope.Scope scope,
            Object extra) {

        this.koin = koin;
        this.scope = scope;
        this.extra = extra;
    }

    public ScopeHolder(org.koin.core.Koin koin, org.koin.core.scope.Scope scope) {
        this.koin = koin;
        this.scope = scope;
        this.extra = null;
    }

    public ScopeHolder(LinearLayoutCompat provideMenuLocation,
            RecyclerView provideRecyclerView, FilesTopBinding provideTopUiBinding) {
        // Here koin holds the menu layout, scope the RecyclerView and extra the top bar binding.
        this.koin = provideMenuLocation;
        this.scope = provideRecyclerView;
        this.extra = provideTopUiBinding;
    }

    public ScopeHolder(CustomEventAdapter provideTopUiBindingProvider,
            CustomEventAdapter provideRecyclerViewProvider,
            Object provideMenuLocationProvider) {
        // Unlike the view constructor, the first argument goes to extra and the other two to koin
        // and scope.
        this.extra = provideTopUiBindingProvider;
        this.koin = provideRecyclerViewProvider;
        this.scope = provideMenuLocationProvider;
    }
}
