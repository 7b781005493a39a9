// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the chart's touch handler; the app uses only its gesture names.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}
