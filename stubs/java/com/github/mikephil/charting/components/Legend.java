// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the legend: one line swatch and label per data set, above the chart on the left,
// the only position and form the app uses.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { ABOVE_CHART_LEFT }

    public enum LegendForm { LINE }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }
}
