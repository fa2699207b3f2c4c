/*
 * Shifts, shrinks and fades each ViewPager2 page by its offset from center: at offset 0.5 a page
 * moves by minus half the factor, with height scale 0.9 and alpha 1.0.
 */
package app.cast.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {

    public final float translationFactor;

    public CarouselPageTransformer(float f) {
        this.translationFactor = f;
    }

    @Override
    public final void transformPage(View view, float f) {
        view.setTranslationX((-translationFactor) * f);
        view.setScaleY(1 - (Math.abs(f) * 0.2f));
        view.setAlpha((1 - Math.abs(f)) + 0.5f);
    }
}
