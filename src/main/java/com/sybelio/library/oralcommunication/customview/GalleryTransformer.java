/*
 * Implements a ViewPager page transformer. Pages more than one page away from the centre get the
 * configured alpha and scale. Nearer pages have their alpha raised as they approach the centre,
 * and their scale never drops below the configured scale.
 */
package com.sybelio.library.oralcommunication.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float BASE_ALPHA = 1f;
    private static final float BASE_SCALE = 1f;
    private float alpha = BASE_ALPHA;
    private float scale = BASE_SCALE;

    @Override
    public void transformPage(View view, float pos) {
        if (pos < -1f || pos > 1f) {
            view.setAlpha(alpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            if (pos <= 0f) {
                // With alpha 0.5 and pos -0.5, the result is 0.5 + 0.5 × 0.5 = 0.75. A centred
                // page (pos 0) gets twice the alpha.
                view.setAlpha(alpha + (alpha * (1f + pos)));
            } else {
                view.setAlpha(alpha + (alpha * (1f - pos)));
            }

            // With scale 0.8: pos 0 gives 1.0, and pos 0.5 gives max(0.8, 0.5) = 0.8.
            final float scaleFactor = Math.max(scale, 1 - Math.abs(pos));

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    public void setFactors(float alpha, float scale) {
        this.alpha = alpha;
        this.scale = scale;
    }
}
