/*
 * Collects five click handlers in one class, selected by the kind fixed at construction. Kind 0
 * sends a file to the list adapter's item callback. Kind 1 opens an address in an external app
 * through a VIEW intent, showing a toast and logging on failure. Kind 2 copies the displayed
 * address text to the clipboard. Kind 3 records two onboarding flags and then navigates to the
 * home screen. Any other kind launches a coroutine that updates a PIN toggle. first and second
 * must have the types that the selected branch casts them to.
 */
package app.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.ui.binding.FeedbackBinding;
import app.ui.binding.FragmentBrowserBinding;

import app.ui.draggable.CoroutineLauncher;

import info.dvkr.screenstream.common.UtilsKt;

import java.io.File;

import logging.AppLog;

import kotlin.jvm.internal.Intrinsics;

import app.ui.PreferenceStore;
import app.ui.settings.SecurityFragment;
import app.ui.settings.SecurityPinToggleContinuation2Kt;

import utils.ContextUtils;

public final class FragmentActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FileListAdapter this$0 = (FileListAdapter) first;
            File $file = (File) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($file, "$file");
            this$0.onItemClick.invoke($file);
            break;
        }
        case 1: {
            HomeBrowserFragment this$0 = (HomeBrowserFragment) first;
            String $fullAddress = (String) second;
            HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($fullAddress, "$fullAddress");
            this$0.logEvent("browser_home_open_ip");
            Activity requireActivity = this$0.requireActivity();
            try {
                // Uri.parse accepts any string, so a failure only shows up when startActivity
                // finds no app able to handle the resulting VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse($fullAddress)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                requireActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ContextUtils.showToast(requireActivity, "No web browser found.");
                AppLog.error(UtilsKt.getLog(requireActivity, "openInBrowser", e.toString()));
            } catch (SecurityException e) {
                ContextUtils.showToast(requireActivity, "External application error");
                AppLog.error(UtilsKt.getLog(requireActivity, "openInBrowser", e.toString()));
            }
            break;
        }
        case 2: {
            BrowserFragment this$0 = (BrowserFragment) first;
            FragmentBrowserBinding $this_with = (FragmentBrowserBinding) second;
            int i = BrowserFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($this_with, "$this_with");
            // The text is read from the view at click time, so the clipboard gets whatever the
            // field currently shows.
            ContextUtils.copyToClipboard(this$0.requireActivity(), $this_with.fragHttpIpText.getText().toString());
            break;
        }
        case 3: {
            PhoneToOptionFragment this$0 = (PhoneToOptionFragment) first;
            FeedbackBinding $this_with = (FeedbackBinding) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($this_with, "$this_with");
            // If preferences is null, both flags are skipped, but the navigation below still
            // happens.
            PreferenceStore preferences = this$0.preferences;
            if (preferences != null) {
                preferences.setFlag("step2");
            }
            PreferenceStore preferences_0 = this$0.preferences;
            if (preferences_0 != null) {
                preferences_0.setFlag("is_first_in");
            }
            LinearLayoutCompat root = $this_with.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "this.root");
            // The flags are written before navigating, and no arguments are passed to the
            // destination.
            CoroutineLauncher.findNavController(root).navigate(R.id.action_phoneToOptionFragment_to_homeFragment, null);
            break;
        }
        default: {
            SecurityFragment this$0 = (SecurityFragment) first;
            MaterialCheckBox $this_apply = (MaterialCheckBox) second;
            // The coroutine is launched in a scope taken from the fragment's view lifecycle owner.
            // The suspend update receives the fragment, the checkbox and the continuation c.
            LifecycleOwner viewLifecycleOwner = this$0.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            CoroutineLauncher.scopeOf(viewLifecycleOwner).launch((scope, c) -> SecurityPinToggleContinuation2Kt.updatePinToggle(this$0, $this_apply, c));
            break;
        }
    }
}

    public FragmentActionClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
