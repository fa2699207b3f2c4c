/*
 * Handles a click in one of two ways, chosen by the index given to the constructor; the three
 * untyped fields hold whatever that branch casts them to. Index 0 checks two checkboxes held in
 * Kotlin ObjectRef boxes and enables the continue button only when both are checked. Any other
 * index closes a rotation bottom sheet, maps the checked radio button to an entry in the
 * fragment's rotation list, and applies that rotation in a coroutine started from the fragment's
 * view lifecycle owner.
 */
package app.home.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;

import app.ui.binding.RotateDialogBinding;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.draggable.CoroutineLauncher;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import app.ui.settings.ImageFragment;
import app.ui.settings.ImageRotationSetter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * What first, second and third must be depends on index. For 0 they are ObjectRef boxes
     * holding a button and two checkboxes. Otherwise they are a BottomSheetDialog, a
     * RotateDialogBinding and an ImageFragment. A mismatch fails with ClassCastException only when
     * a click arrives.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int index;

    @Override
    public final void onClick(View view) {
        // Stays false unless both checkboxes are checked, so the button is disabled whenever
        // either one is clear.
        boolean enabled = false;
        switch (this.index) {
            case 0:
                final ObjectRef btnContinue = (ObjectRef) this.first;
                final ObjectRef cb1 = (ObjectRef) this.second;
                final ObjectRef cb2 = (ObjectRef) this.third;
                HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
                Intrinsics.checkNotNullParameter(btnContinue, "$btnContinue");
                Intrinsics.checkNotNullParameter(cb1, "$cb1");
                Intrinsics.checkNotNullParameter(cb2, "$cb2");
                // Each ObjectRef's element is read at click time, so the listener sees the latest
                // view assigned to that box, not one captured when the listener was made.
                AppCompatButton appCompatButton = (AppCompatButton) btnContinue.element;
                if (((AppCompatCheckBox) cb1.element).isChecked()) {
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) cb2.element;
                    if (appCompatCheckBox.isChecked()) {
                        enabled = true;
                    }
                }
                appCompatButton.setEnabled(enabled);
                return;
            default:
                final BottomSheetDialog dialog = (BottomSheetDialog) this.first;
                final RotateDialogBinding dialogRotateBinding = (RotateDialogBinding) this.second;
                ImageFragment imageFragment = (ImageFragment) this.third;
                // The sheet is dismissed first, so it closes even if the lookup below throws.
                dialog.dismiss();
                // RadioGroup reports -1 when nothing is selected, which matches none of rb0 to rb3
                // and ends in the IllegalArgumentException below.
                int checkedId = dialogRotateBinding.group.getCheckedRadioButtonId();
                int rotation;
                // rb0 to rb3 map in order to rotation list positions 0 to 3, and the rotation is
                // the entry's second value. For example, with rb2 checked the value comes from
                // getRotations().get(2).getSecond().
                if (checkedId == dialogRotateBinding.rb0.getId()) {
                    rotation = imageFragment.getRotations().get(0).getSecond();
                } else if (checkedId == dialogRotateBinding.rb1.getId()) {
                    rotation = imageFragment.getRotations().get(1).getSecond();
                } else if (checkedId == dialogRotateBinding.rb2.getId()) {
                    rotation = imageFragment.getRotations().get(2).getSecond();
                } else {
                    if (checkedId != dialogRotateBinding.rb3.getId()) {
                        throw new IllegalArgumentException("Unknown rotation index");
                    }
                    rotation = imageFragment.getRotations().get(3).getSecond();
                }
                // checkNotNullExpressionValue throws if getViewLifecycleOwner returned null, so no
                // coroutine starts in that case.
                LifecycleOwner viewLifecycleOwner = imageFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // rotation is assigned exactly once on every path that reaches here, which is what
                // lets the lambda capture it.
                CoroutineLauncher.lifecycleScope(viewLifecycleOwner).launch((scope, c) -> new ImageRotationSetter(imageFragment, rotation).set(c));
                return;
        }
    }

    /**
     * Nothing is cast or checked here; the types are only tested by the casts in onClick.
     */
    public ActionClickListener(Object first, Object second, Object third, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
