/*
 * Reacts to UiState changes for a BrowserFragment: only a Success state starts BrowserStateBlock
 * with that state in the fragment's lifecycle scope, so work stops with the fragment. Loading and
 * every other state start nothing.
 */
package app.onboarding.listeners;

import androidx.lifecycle.Observer;

import app.ui.draggable.CoroutineLauncher;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment;

import coroutines.CoroutineUtils;

import state.UiState;

public final class BrowserStateObserver implements Observer {
    public final BrowserFragment fragment;

    public BrowserStateObserver(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BrowserFragment fragment = this.fragment;
        // Values pushed to this observer must be UiState, or the cast throws ClassCastException.
        UiState state = (UiState) obj;
        if (state instanceof UiState.Success) {
            // Handle the new state in the fragment's lifecycle scope.
            CoroutineUtils.launch(CoroutineLauncher.lifecycleScope(fragment), null, 0, new BrowserStateBlock(fragment, state, null), 3);
        } else if (!(state instanceof UiState.Loading)) {
            boolean isError = state instanceof UiState.Error;
        }
    }
}
