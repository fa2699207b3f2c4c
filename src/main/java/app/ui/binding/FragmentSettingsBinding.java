/*
 * Holds the settings screen's tab strip, pager and included top bar, plus an int kind that is
 * fixed at construction. It only keeps references and never inflates or binds views itself.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import databinding.IncludeTopBarBinding;

// The views of the browser mirroring settings screen (R.layout.fragment_settings) that its code reads.
public final class FragmentSettingsBinding {

    /**
     * Private, and reached only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final TabLayout fragSettingsTab;

    public final IncludeTopBarBinding include;

    public final ViewPager2 vpFragmentSettings;

    public final int kind;

    /**
     * Each argument is stored as given, without null checks, so callers must pass the views of the
     * inflated layout.
     */
    public FragmentSettingsBinding(ConstraintLayout rootView, TabLayout fragSettingsTab,
            IncludeTopBarBinding include, ViewPager2 vpFragmentSettings, int kind) {
        this.rootView = rootView;
        this.fragSettingsTab = fragSettingsTab;
        this.include = include;
        this.vpFragmentSettings = vpFragmentSettings;
        this.kind = kind;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
