/*
 * Confirms one of two integer entry sheets that share a layout, picked by the variant. Variant 0
 * sets a server port on an AdvancedFragment, and any other value sets a JPEG quality on an
 * ImageFragment. Both branches close the dialog and parse the typed text, falling back to the
 * original value when parsing fails. They launch the setter on a scope from the fragment's view
 * lifecycle owner only when the value changed.
 */
package app.ui.settings;

import android.text.Editable;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;
import databinding.ServerPortDialogBinding;
import kotlin.text.StringsKt;
import fragmentactions.BaseCastFragment;

public final class IntInputClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final ServerPortDialogBinding binding;
    public final int originalValue;
    /**
     * Held as the shared base type; onClick casts it to the concrete fragment its variant needs.
     */
    public final BaseCastFragment fragment;
    public final int variant;

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                int originalPort = this.originalValue;
                // The cast runs before the dialog is dismissed. A variant 0 listener built with
                // anything but an AdvancedFragment throws ClassCastException and leaves the sheet
                // open.
                AdvancedFragment advancedFragment = (AdvancedFragment) this.fragment;
                this.dialog.dismiss();
                Editable portText = this.binding.input.getText();
                int port;
                if (portText != null) {
                    String portString = portText.toString();
                    if (portString != null) {
                        // Empty, non-numeric or out-of-int-range text gives null here and keeps
                        // originalPort. For example, original 8080 with input "80x" stays 8080 and
                        // nothing is launched.
                        Integer parsedPort = StringsKt.toIntOrNull(portString);
                        if (parsedPort != null) {
                            port = parsedPort.intValue();
                        } else {
                            port = originalPort;
                        }
                    } else {
                        port = originalPort;
                    }
                } else {
                    port = originalPort;
                }

                // Typing 8081 over 8080 launches ServerPortSetter with 8081, while retyping 8080
                // launches nothing. No range check is made here, so any int, negatives included,
                // is passed on.
                if (originalPort != port) {
                    LifecycleOwner portOwner = advancedFragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(portOwner).launch((scope, c) -> new ServerPortSetter(advancedFragment, port).set(c));
                }
                break;
            default:
                int originalQuality = this.originalValue;
                // Any nonzero variant needs an ImageFragment, or this cast throws
                // ClassCastException before the dialog closes.
                ImageFragment imageFragment = (ImageFragment) this.fragment;
                this.dialog.dismiss();
                Editable qualityText = this.binding.input.getText();
                int quality;
                if (qualityText != null) {
                    String qualityString = qualityText.toString();
                    if (qualityString != null) {
                        Integer parsedQuality = StringsKt.toIntOrNull(qualityString);
                        if (parsedQuality != null) {
                            quality = parsedQuality.intValue();
                        } else {
                            quality = originalQuality;
                        }
                    } else {
                        quality = originalQuality;
                    }
                } else {
                    quality = originalQuality;
                }

                // Same rule as the port branch: the updater runs only when the parsed quality
                // differs from originalQuality.
                if (originalQuality != quality) {
                    LifecycleOwner qualityOwner = imageFragment.getViewLifecycleOwner();
                    CoroutineLauncher.scope(qualityOwner).launch((scope, c) -> new JpegQualityUpdater(imageFragment, quality).update(c));
                }
        }
    }

    public IntInputClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, ServerPortDialogBinding binding, int originalValue, BaseCastFragment fragment, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

}
