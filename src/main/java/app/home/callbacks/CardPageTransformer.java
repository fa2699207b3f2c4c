package app.home.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class CardPageTransformer implements ViewPager2.PageTransformer {
    public final float offset;

    @Override
    public final void transformPage(View page, float position) {
        float f = this.offset;
        // Pull neighbouring pages inwards and shrink them the further they are from the centre
        page.setTranslationX(-f * position);
        // At position 1 the page gets translation -offset and scale 0.85. At position 0 the centre
        // page stays unmoved at full height.
        page.setScaleY(1 - (Math.abs(position) * 0.15f));
    }

    public CardPageTransformer(float f) {
        this.offset = f;
    }
}
