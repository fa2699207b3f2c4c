package app.home.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import holders.DialogHolder;
import intrinsics.KotlinIntrinsics;

/**
 * Click handler that flips the second checkbox itself and then recomputes whether continue is
 * allowed.
 */
public final class CheckBoxToggleListener implements View.OnClickListener {
    public final DialogHolder checkBoxTwo;
    public final DialogHolder continueButton;
    public final DialogHolder checkBoxOne;

    @Override
    public final void onClick(View view) {
        DialogHolder checkBoxTwo = this.checkBoxTwo;
        final DialogHolder continueButton = this.continueButton;
        final DialogHolder checkBoxOne = this.checkBoxOne;
        HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
        KotlinIntrinsics.checkNotNullParameter(checkBoxTwo, "$cb2");
        KotlinIntrinsics.checkNotNullParameter(continueButton, "$btnContinue");
        KotlinIntrinsics.checkNotNullParameter(checkBoxOne, "$cb1");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) checkBoxTwo.view;
        // The toggle happens before the check, so the button reflects the new state. It is enabled
        // only when both boxes are checked.
        appCompatCheckBox.setChecked(!appCompatCheckBox.isChecked());
        ((AppCompatButton) continueButton.view).setEnabled(((AppCompatCheckBox) checkBoxOne.view).isChecked() && ((AppCompatCheckBox) checkBoxTwo.view).isChecked());
    }

    /**
     * The arguments come in this order: second checkbox, continue button, first checkbox.
     */
    public CheckBoxToggleListener(DialogHolder dialogHolder, DialogHolder dialogHolder2, DialogHolder dialogHolder3) {
        this.checkBoxTwo = dialogHolder;
        this.continueButton = dialogHolder2;
        this.checkBoxOne = dialogHolder3;
    }
}
