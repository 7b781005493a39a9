// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: a Y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    // The stand-in draws no zero line (the app turns it off).
    public void setDrawZeroLine(boolean enabled) {
    }
}
