// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the base of every chart view (a ViewGroup, as in the library; it holds no children).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class Chart extends ViewGroup {
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
