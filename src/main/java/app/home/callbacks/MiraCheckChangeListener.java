/*
 * Forwards each checked-state change of a compound button to
 * HomeMiraFragment.fragmentTvFloatCheckChange, passing the stored fragment and the new checked
 * value.
 */
package app.home.callbacks;

import android.widget.CompoundButton;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;

public final class MiraCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeMiraFragment fragment;

    public MiraCheckChangeListener(HomeMiraFragment homeMiraFragment) {
        this.fragment = homeMiraFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        HomeMiraFragment.fragmentTvFloatCheckChange(this.fragment, z);
    }
}
