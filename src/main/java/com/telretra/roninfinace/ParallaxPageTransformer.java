/*
 * Animates ViewPager2 pages as a rotating cube with scaling, depth and fading, driven by each
 * page's offset from the centre measured in page widths.
 */
package com.telretra.roninfinace;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ParallaxPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float Z_TRANSLATION_FACTOR = 0.5f;
    private static final float ROTATION_MAX = 25f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 1) {
            float absPosition = Math.abs(position);

            // 3D Cube Effect
            page.setCameraDistance(10 * pageWidth);
            page.setRotationY(ROTATION_MAX * position);

            // Scale effect
            float scale = Math.max(MIN_SCALE, 1 - absPosition * 0.3f);
            // Scale falls by 0.3 per page of offset but stops at 0.8, reached from an offset of
            // about 0.67.
            page.setScaleX(scale);
            page.setScaleY(scale);

            // Slide effect
            float translationX = pageWidth * (1 - scale) * (position > 0 ? -Z_TRANSLATION_FACTOR : Z_TRANSLATION_FACTOR);
            // Subtracting pageWidth times position cancels the pager's own sideways offset, so the
            // pages stay stacked at the centre. For position 0.5 and a width of 1000 px: scale
            // 0.85, translationX -75 - 500 = -575, rotation 12.5 degrees, alpha 0.65.
            translationX += -pageWidth * position;
            page.setTranslationX(translationX);

            // Depth effect
            page.setTranslationZ(-pageWidth * absPosition * Z_TRANSLATION_FACTOR);

            // Fade effect
            page.setAlpha(Math.max(0.3f, 1f - absPosition * 0.7f));
        } else {
            page.setAlpha(0f);
        }
    }
}
