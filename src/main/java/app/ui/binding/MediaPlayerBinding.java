/*
 * Holds the views of a media player screen, including artwork, cover images, a seek bar and
 * playback buttons, plus a nested FilesTopBinding for its top bar. All views arrive through the
 * constructor and are stored once in final fields.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class MediaPlayerBinding {

    public final ConstraintLayout root;

    /**
     * The top bar's views are reached through this nested binding rather than as fields of this
     * class.
     */
    public final FilesTopBinding filesTop;

    public final MaterialCardView cardView;

    public final MaterialCardView progressCard;

    public final ImageFilterView blurredCover;

    public final ImageFilterView miniCover;

    public final SeekBar seekBar;

    public final ImageView cover;

    public final ImageView artwork;

    public final ImageView nextButton;

    public final ImageView shuffleButton;

    public final ImageView repeatButton;

    public final ImageView thumbnail;

    public final ImageView playButton;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The 17 parameters follow a different order from the fields, for example thumbnail second and
     * title third; several adjacent pairs share a type, such as playButton and nextButton or
     * blurredCover and miniCover, so swapping them still compiles and binds the wrong view.
     */
    public MediaPlayerBinding(ConstraintLayout rootView, ImageView thumbnail, TextView title,
            ImageView icon, FilesTopBinding filesTop, ImageView artwork,
            MaterialCardView cardView, ImageView cover,
            ImageFilterView blurredCover, ImageFilterView miniCover,
            MaterialCardView progressCard, SeekBar seekBar, ImageView playButton,
            ImageView nextButton, TextView subtitle, ImageView shuffleButton,
            ImageView repeatButton) {
        this.root = rootView;
        this.thumbnail = thumbnail;
        this.title = title;
        this.icon = icon;
        this.filesTop = filesTop;
        this.artwork = artwork;
        this.cardView = cardView;
        this.cover = cover;
        this.blurredCover = blurredCover;
        this.miniCover = miniCover;
        this.progressCard = progressCard;
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.subtitle = subtitle;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
    }

}
