// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: an axis: its range (fixed or from the data), labels and grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private Float customMin, customMax;
    private float min, max;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;

    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    // Sets the axis limits: the fixed ones, else the data's.
    public void calculate(float dataMin, float dataMax) {
        max = customMax != null ? customMax : dataMax;
        min = Math.min(customMin != null ? customMin : dataMin, max - 1f);
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    // No limit lines can be added in this stand-in, so there are none to remove.
    public void removeAllLimitLines() {
    }
}
