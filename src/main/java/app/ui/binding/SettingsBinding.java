/*
 * Keeps the show-hidden, show-system and sort-by-name, date and size checkboxes of a settings
 * layout, set once by the constructor.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class SettingsBinding {

    public final CheckBox showSystem;

    public final CheckBox sortByDate;

    public final CheckBox sortBySize;

    public final CheckBox showHidden;

    public final CheckBox sortByName;

    public SettingsBinding(ConstraintLayout showHiddenCheckbox, CheckBox showHidden,
            ConstraintLayout showSystemCheckbox, CheckBox showSystem,
            ConstraintLayout sortByNameCheckbox, CheckBox sortByName,
            ConstraintLayout sortByDateCheckbox, MaterialButton resetButton, ImageView icon,
            CheckBox sortByDate, ConstraintLayout sortBySizeCheckbox, CheckBox sortBySize,
            ConstraintLayout footerLayout) {
        // Of the 13 arguments only the five checkboxes are stored, so they are all that callers
        // can reach through this object.
        this.showHidden = showHidden;
        this.showSystem = showSystem;
        this.sortByName = sortByName;
        this.sortByDate = sortByDate;
        this.sortBySize = sortBySize;
    }

}
