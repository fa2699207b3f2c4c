/*
 * Click handler with two behaviours, fixed by the constructor that built it. The first constructor
 * sets type 0, which starts BrushService with a START action, then hides a panel and shows an
 * image. The second sets type 1, for a device-choice sheet: it requires at least one of five
 * checkboxes, saves all five to preferences, resets discovery registrations and opens the picker.
 * The fields hold different objects for each type, so the casts in onClick depend on type matching
 * the constructor used.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.discovery.provider.ZeroconfDiscoveryProvider;
import com.connectsdk.service.AirPlayService;
import com.connectsdk.service.CastService;

import app.cast.ui.CastPairingController;
import app.ui.PreferenceStore;
import app.ui.binding.SettingsBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ServiceClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object third;
    /**
     * Typed as KeyEvent.Callback because both a LinearLayout (type 0) and a BottomSheetDialog
     * (type 1) implement it.
     */
    public final KeyEvent.Callback fourth;
    /**
     * For type 0 the constructor puts the second ImageView here and the service in third, which is
     * not the order of its arguments.
     */
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ImageView imageView = (ImageView) this.first;
                FloatingService service = (FloatingService) this.third;
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                ImageView imageView2 = (ImageView) this.second;
                Intrinsics.checkNotNullParameter(service, "this$0");
                // The Intent's context comes from the first ImageView, so that view must be
                // non-null, although the other two views may be null.
                Intent intent = new Intent(imageView.getContext(), BrushService.class);
                intent.setAction("START");
                service.startService(intent);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                SettingsBinding binding = (SettingsBinding) this.first;
                Ref.ObjectRef preferencesValue = (Ref.ObjectRef) this.second;
                CastPairingController controller = (CastPairingController) this.third;
                BottomSheetDialog dialog = (BottomSheetDialog) this.fourth;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                Intrinsics.checkNotNullParameter(preferencesValue, "$preferencesValue");
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Nothing is saved unless at least one box is checked. Otherwise a short toast
                // appears (duration 0 is Toast.LENGTH_SHORT) and the dialog stays open.
                if (binding.showSystem.isChecked() || binding.sortByName.isChecked() || binding.sortBySize.isChecked() || binding.showHidden.isChecked() || binding.sortByDate.isChecked()) {
                    // Each checkbox is saved under the key on its own line. The keys do not follow
                    // the binding's view names, so keep each pairing when editing.
                    boolean chromeChk = binding.showSystem.isChecked();
                    boolean dlnaChk = binding.sortByName.isChecked();
                    boolean rokuChk = binding.sortBySize.isChecked();
                    boolean appleChk = binding.showHidden.isChecked();
                    boolean fireChk = binding.sortByDate.isChecked();
                    ((PreferenceStore) preferencesValue.element).putBoolean("chromeChk", binding.showSystem.isChecked());
                    ((PreferenceStore) preferencesValue.element).putBoolean("dlnaChk", binding.sortByName.isChecked());
                    ((PreferenceStore) preferencesValue.element).putBoolean("rokuChk", binding.sortBySize.isChecked());
                    ((PreferenceStore) preferencesValue.element).putBoolean("appleChk", binding.showHidden.isChecked());
                    ((PreferenceStore) preferencesValue.element).putBoolean("fireChk", binding.sortByDate.isChecked());
                    // Both providers are removed first, each only when a DiscoveryManager exists.
                    // Then only AirPlayService with ZeroconfDiscoveryProvider is added back, when
                    // showHidden is checked; CastService is not registered again here.
                    DiscoveryManager discoveryManager = controller.getDiscoveryManager();
                    if (discoveryManager != null) {
                        discoveryManager.unregisterDeviceService(CastService.class, CastDiscoveryProvider.class);
                    }
                    DiscoveryManager discoveryManager2 = controller.getDiscoveryManager();
                    if (discoveryManager2 != null) {
                        discoveryManager2.unregisterDeviceService(AirPlayService.class, ZeroconfDiscoveryProvider.class);
                    }
                    if (appleChk) {
                        DiscoveryManager discoveryManager3 = controller.getDiscoveryManager();
                        if (discoveryManager3 != null) {
                            discoveryManager3.registerDeviceService(AirPlayService.class, ZeroconfDiscoveryProvider.class);
                        }
                    }
                    // showPicker runs after the registrations, and the sheet is dismissed
                    // afterwards.
                    controller.showPicker();
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(controller.getActivity(), "Please select at least one device", 0).show();
                return;
        }
    }

    /**
     * Type 0 constructor; its arguments go to first, third, fourth and second, in that order.
     */
    public ServiceClickListener(ImageView imageView, FloatingService floatingService, LinearLayout linearLayout, ImageView imageView2) {
        this.type = 0;
        this.first = imageView;
        this.third = floatingService;
        this.fourth = linearLayout;
        this.second = imageView2;
    }

    /**
     * Type 1 constructor; preferencesValue.element must hold a PreferenceStore by the time of the
     * click.
     */
    public ServiceClickListener(SettingsBinding binding, Ref.ObjectRef preferencesValue, CastPairingController controller, BottomSheetDialog dialog) {
        this.type = 1;
        this.first = binding;
        this.second = preferencesValue;
        this.third = controller;
        this.fourth = dialog;
    }
}
