/*
 * Keeps four controls of a dialog layout, two material buttons, a radio group and a button toggle
 * group, set once by the constructor.
 */
package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupBinding {

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final RadioGroup radioGroup;

    public final MaterialButtonToggleGroup toggleGroup;

    public ToggleGroupBinding(ConstraintLayout rootView, MaterialButton cancelButton,
            TextView dialogTitle, RadioButton everytimeButton, MaterialButton okButton,
            RadioButton onceButton, RadioButton toAllButton,
            MaterialButtonToggleGroup toggleGroup, MaterialButton toggleSystem,
            RadioGroup radioGroup) {
        // primaryButton is the cancelButton argument and secondaryButton the toggleSystem
        // argument; code reading these fields gets those views.
        this.primaryButton = cancelButton;
        this.toggleGroup = toggleGroup;
        this.secondaryButton = toggleSystem;
        this.radioGroup = radioGroup;
    }

}
