/*
 * Scales each ViewPager page by its offset from the centre, so the centred page is enlarged and
 * its neighbours shrink.
 */
package com.belnorex.duibai.base.view.clipview;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer  implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.6f;
    public static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {

        // Clamping offsets past one page width keeps far pages at MIN_SCALE instead of shrinking
        // toward zero or below.
        if (position < -1) { // [-Infinity,-1)
            position = -1;
        } else if (position > 1) { // (1,+Infinity]
            position = 1;
        }

        // tempScale is 1 at the centre and 0 at ±1; for position -0.5 it is 0.5, giving 0.6 + 0.5
        // × 0.6 = 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position; //0.0------1.0
        float slope = (MAX_SCALE - MIN_SCALE) / 1;//0.6
        // scale goes from MIN_SCALE at the edges to MAX_SCALE at the centre
        float scaleValue = MIN_SCALE + tempScale * slope;

        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
