package app.home.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;

import app.ui.binding.RotateDialogBinding;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.draggable.CoroutineLauncher;
import dialogs.AppBottomSheet;
import holders.DialogHolder;
import intrinsics.KotlinIntrinsics;
import app.ui.settings.ImageFragment;
import app.ui.settings.ImageRotationSetter;

/**
 * The meaning of first, second and third depends on the index. For 0 they are the continue button
 * and the two checkbox holders. Otherwise they are the dialog, its rotation binding and the image
 * fragment.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int index;

    @Override
    public final void onClick(View view) {
        boolean enabled = false;
        switch (this.index) {
            case 0:
                final DialogHolder btnContinue = (DialogHolder) this.first;
                final DialogHolder cb1 = (DialogHolder) this.second;
                final DialogHolder cb2 = (DialogHolder) this.third;
                HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
                KotlinIntrinsics.checkNotNullParameter(btnContinue, "$btnContinue");
                KotlinIntrinsics.checkNotNullParameter(cb1, "$cb1");
                KotlinIntrinsics.checkNotNullParameter(cb2, "$cb2");
                // Continue is enabled only while both checkboxes are checked. This click only
                // reads their state.
                AppCompatButton appCompatButton = (AppCompatButton) btnContinue.view;
                if (((AppCompatCheckBox) cb1.view).isChecked()) {
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) cb2.view;
                    if (appCompatCheckBox.isChecked()) {
                        enabled = true;
                    }
                }
                appCompatButton.setEnabled(enabled);
                return;
            default:
                final AppBottomSheet dialog = (BottomSheetDialog) this.first;
                final RotateDialogBinding dialogRotateBinding = (RotateDialogBinding) this.second;
                ImageFragment imageFragment = (ImageFragment) this.third;
                // The dialog closes before the selection is read, so a throw below still leaves it
                // dismissed.
                dialog.dismiss();
                int checkedId = dialogRotateBinding.rotationGroup.getCheckedRadioButtonId();
                int rotation;
                // rotations must hold at least four entries whose values are numbers, one per
                // radio button.
                if (checkedId == dialogRotateBinding.rotation0.getId()) {
                    rotation = ((Number) imageFragment.rotations.get(0).value).intValue();
                } else if (checkedId == dialogRotateBinding.rotation1.getId()) {
                    rotation = ((Number) imageFragment.rotations.get(1).value).intValue();
                } else if (checkedId == dialogRotateBinding.rotation2.getId()) {
                    rotation = ((Number) imageFragment.rotations.get(2).value).intValue();
                } else {
                    // No checked button (id -1), or any id outside the four options, throws
                    // IllegalArgumentException.
                    if (checkedId != dialogRotateBinding.rotation3.getId()) {
                        throw new IllegalArgumentException("Unknown rotation index");
                    }
                    rotation = ((Number) imageFragment.rotations.get(3).value).intValue();
                }
                LifecycleOwner viewLifecycleOwner = imageFragment.getViewLifecycleOwner();
                KotlinIntrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // The rotation is applied in a coroutine launched from the view lifecycle owner's
                // scope, not on this click.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner).launch(new ImageRotationSetter(imageFragment, rotation, null));
                return;
        }
    }

    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
