/*
 * Holds three views of an empty-state layout, a title text and two ConstraintLayouts, set once by
 * the constructor in the order title, footer, content.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyStateBinding {

    public final ConstraintLayout footer;

    public final ConstraintLayout content;

    public final TextView title;

    public EmptyStateBinding(TextView title, ConstraintLayout footer,
            ConstraintLayout content) {
        this.title = title;
        this.footer = footer;
        this.content = content;
    }

}
