/*
 * Click handler whose behaviour is picked by type, with its three Object fields cast to different
 * objects in each case. Type 0 belongs to a FloatingService panel: it starts a camera-permission
 * request and swaps the panel for an image. Any other type flips the first of two checkboxes and
 * enables the continue button only while both boxes are checked.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import telrivik.screenmirroring.miracast.core.camBrush.FloatingService;
import telrivik.screenmirroring.miracast.core.utils.PermissionUtils;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the camera-permission branch and every other value selects the checkbox branch, so
     * first, second and third must hold the objects that branch casts to.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FloatingService service = (FloatingService) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                ImageView imageView = (ImageView) this.third;
                // Throws if the service is null, before any request starts.
                Intrinsics.checkNotNullParameter(service, "this$0");
                String[] permissions = {"android.permission.CAMERA"};
                PermissionUtils.DialogTexts dialogTexts = new PermissionUtils.DialogTexts();
                dialogTexts.title = "Allow Camera Permission";
                dialogTexts.settingsTitle = "Manual Settings Alert";
                // This only starts the request, and FaceCamStarter receives the result. The
                // panel below is swapped straight away, whatever the outcome.
                PermissionUtils.requestPermission(service, permissions, "Screen cast requires camera permission to start camera", dialogTexts, new FaceCamStarter(service));
                if (linearLayout != null) {
                    // Either view may be null and is then skipped.
                    linearLayout.setVisibility(View.GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // Each field is a Ref.ObjectRef, so the views are read from element at click time
                // rather than fixed when the listener was built.
                Ref.ObjectRef cb1 = (Ref.ObjectRef) this.first;
                Ref.ObjectRef btnContinue = (Ref.ObjectRef) this.second;
                Ref.ObjectRef cb2 = (Ref.ObjectRef) this.third;
                HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
                // Example: cb1 is off and cb2 is on. A click turns cb1 on and enables the button;
                // a second click turns cb1 off and disables it again.
                Intrinsics.checkNotNullParameter(cb1, "$cb1");
                Intrinsics.checkNotNullParameter(btnContinue, "$btnContinue");
                Intrinsics.checkNotNullParameter(cb2, "$cb2");
                ((AppCompatCheckBox) cb1.element).setChecked(!((AppCompatCheckBox) cb1.element).isChecked());
                ((AppCompatButton) btnContinue.element).setEnabled(((AppCompatCheckBox) cb1.element).isChecked() && ((AppCompatCheckBox) cb2.element).isChecked());
                return;
        }
    }

    /**
     * Argument order is first, second, third, then type; nothing is checked until a click.
     */
    public ButtonClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
