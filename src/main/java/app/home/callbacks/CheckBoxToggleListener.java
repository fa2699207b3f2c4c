/*
 * On a click, flips the second checkbox and then enables the continue button only if both
 * checkboxes are checked; all three views are read from Kotlin ObjectRef holders at click time.
 */
package app.home.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final ObjectRef checkBoxTwo;
    public final ObjectRef continueButton;
    public final ObjectRef checkBoxOne;

    @Override
    public final void onClick(View view) {
        ObjectRef checkBoxTwo = this.checkBoxTwo;
        final ObjectRef continueButton = this.continueButton;
        final ObjectRef checkBoxOne = this.checkBoxOne;
        HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
        Intrinsics.checkNotNullParameter(checkBoxTwo, "$cb2");
        Intrinsics.checkNotNullParameter(continueButton, "$btnContinue");
        Intrinsics.checkNotNullParameter(checkBoxOne, "$cb1");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) checkBoxTwo.element;
        // The flip happens before the enable check, so the button reflects the new state. For
        // example, cb1 checked and cb2 unchecked becomes cb2 checked, and the button turns on.
        appCompatCheckBox.setChecked(!appCompatCheckBox.isChecked());
        ((AppCompatButton) continueButton.element).setEnabled(((AppCompatCheckBox) checkBoxOne.element).isChecked() && ((AppCompatCheckBox) checkBoxTwo.element).isChecked());
    }

    /**
     * Argument order matters: the first goes to checkBoxTwo, the second to continueButton and the
     * third to checkBoxOne.
     */
    public CheckBoxToggleListener(ObjectRef dialogHolder, ObjectRef dialogHolder2, ObjectRef dialogHolder3) {
        this.checkBoxTwo = dialogHolder;
        this.continueButton = dialogHolder2;
        this.checkBoxOne = dialogHolder3;
    }
}
