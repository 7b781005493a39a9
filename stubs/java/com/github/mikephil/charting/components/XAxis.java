// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the X axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    // The stand-in draws the X axis at the bottom, the only position the app uses.
    public void setPosition(XAxisPosition position) {
    }
}
