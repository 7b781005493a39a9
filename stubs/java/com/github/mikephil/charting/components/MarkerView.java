// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: a marker made from a layout, drawn at the highlighted value and kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private WeakReference<Chart> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // Only inflates the layout, so the marker keeps zero size until refreshContent measures
        // it. The library's constructor also measures and lays out the inflated layout.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        this.chart = new WeakReference<>(chart);
    }

    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF o = getOffset();
        MPPointF r = new MPPointF(o.x, o.y);
        Chart c = chart == null ? null : chart.get();
        if (posX + r.x < 0) {
            r.x = -posX;
        } else if (c != null && posX + getWidth() + r.x > c.getWidth()) {
            r.x = c.getWidth() - posX - getWidth();
        }
        if (posY + r.y < 0) {
            r.y = -posY;
        } else if (c != null && posY + getHeight() + r.y > c.getHeight()) {
            r.y = c.getHeight() - posY - getHeight();
        }
        return r;
    }

    // Subclasses set their content first, then call this to size the marker to it.
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int save = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
