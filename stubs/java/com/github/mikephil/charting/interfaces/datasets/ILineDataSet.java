// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: what the chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    float getFormLineWidth();
}
