// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the line chart.
// Draws the X axis at the bottom and the left Y axis (labels, grid lines), each data set as a cubic curve with
// circles and values if enabled, the legend above on the left, and the marker at the tapped value. Zoom and
// drag act on X only (the app turns Y zoom off); the right axis is not drawn (the app turns it off).
// animateX reveals the line from left to right.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends Chart {
    /**
     * The description is only held for the app to configure and is never drawn here, whereas
     * MPAndroidChart draws its text, by default in the bottom right corner.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis(); // not drawn
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private LineData data;
    private String noDataText = "No chart data available.";
    private IMarker marker;
    private Highlight highlight;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true;
    private float phaseX = 1f, zoomX = 1f, panX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        // Only single taps, drags and pinches are handled here, whereas the library by default
        // also zooms in on a double tap and lets a drag keep decelerating after release.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightAt(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragEnabled && !scaler.isInProgress()) {
                    panX -= dx;
                    clampPan();
                    invalidate();
                }
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (!scaleEnabled) {
                    return true;
                }
                float newX = Math.max(1f, zoomX * d.getScaleFactor());
                // Keep the value under the focus point where it is.
                panX = d.getFocusX() - content.left - (d.getFocusX() - content.left - panX) * newX / zoomX;
                zoomX = newX;
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    // Zoom is on X only here, which is what the app asks for with these two.
    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(null); // linear
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phaseX = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
    }

    // Recomputes the axis ranges from the data and the axes' fixed limits.
    public void notifyDataSetChanged() {
        // Null data throws a NullPointerException here, whereas the library returns early; nor is
        // space added around the Y range, where the library's Y axis adds 10% at each end by
        // default.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private void clampPan() {
        panX = Math.max(content.width() * (1f - zoomX), Math.min(0f, panX));
    }

    private float px(float x) {
        return content.left + panX + (x - xAxis.getAxisMinimum())
                / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width() * zoomX;
    }

    private float py(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum())
                / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    private float xAt(float px) {
        return xAxis.getAxisMinimum() + (px - content.left - panX) / (content.width() * zoomX)
                * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    // Picks the entry nearest in x to the tap; tapping the highlighted value again clears it.
    private void highlightAt(float tapX) {
        float x = xAt(tapX);
        Highlight best = null;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                // Only the x distance counts here, and on a tie the earlier data set keeps it,
                // whereas the library also uses the tap's y to pick the nearest entry in pixels.
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        boolean same = best != null && highlight != null && best.getX() == highlight.getX()
                && best.getDataSetIndex() == highlight.getDataSetIndex();
        highlight = same ? null : best;
        invalidate();
    }

    // Label values: a round step giving about six labels between min and max.
    private List<Float> ticks(float min, float max) {
        List<Float> out = new ArrayList<>();
        double raw = (max - min) / 6.0;
        if (raw > 0) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = Math.round(raw / magnitude) * magnitude;
            if (step / magnitude > 5) {
                step = 10 * magnitude;
            }
            double first = Math.ceil(min / step) * step;
            for (int k = 0; k <= 50 && first + k * step <= max + step * 1e-4; k++) {
                out.add((float) (first + k * step));
            }
        }
        return out;
    }

    private String label(float v, List<Float> ticks) {
        float step = ticks.size() > 1 ? ticks.get(1) - ticks.get(0) : 1f;
        int decimals = step >= 1f ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + decimals + "f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setTextSize(10 * dp);
        float textH = paint.descent() - paint.ascent(), pad = 10 * dp, band = textH + 5 * dp;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean yLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        List<Float> yTicks = ticks(axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        float yLabelW = 0f;
        for (float v : yTicks) {
            yLabelW = Math.max(yLabelW, paint.measureText(label(v, yTicks)) + 5 * dp);
        }
        content.set(pad + (yLabels ? yLabelW : 0), pad + (legend.isEnabled() ? band : 0),
                getWidth() - pad, getHeight() - pad - (xLabels ? band : 0));
        clampPan();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp);
        paint.setTextAlign(Paint.Align.CENTER);
        // X labels sit below the plot here, whereas the library's default X axis position is the
        // top.
        if (xAxis.isEnabled()) {
            List<Float> t = ticks(xAt(content.left), xAt(content.right));
            for (float v : t) {
                line(canvas, xAxis.isDrawGridLinesEnabled(), px(v), content.top, px(v), content.bottom);
                text(canvas, xLabels, label(v, t), px(v), content.bottom + band - paint.descent());
            }
            line(canvas, true, content.left, content.bottom, content.right, content.bottom);
        }
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yTicks) {
                line(canvas, axisLeft.isDrawGridLinesEnabled(), content.left, py(v), content.right, py(v));
                text(canvas, yLabels, label(v, yTicks), content.left - 5 * dp, py(v) + textH / 2f - paint.descent());
            }
            line(canvas, true, content.left, content.top, content.left, content.bottom);
        }

        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        Entry marked = highlight == null ? null : entryOf(highlight);
        if (marked != null) {
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setStrokeWidth(0.5f * dp);
            canvas.drawLine(px(marked.getX()), content.top, px(marked.getX()), content.bottom, paint);
            canvas.drawLine(content.left, py(marked.getY()), content.right, py(marked.getY()), paint);
        }
        canvas.restore();

        // The legend goes above the plot with a short line per set, whereas the library's default
        // legend sits below on the left with square forms.
        if (legend.isEnabled()) {
            paint.setTextSize(10 * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = pad, base = pad + textH - paint.descent(), mid = pad + textH / 2f;
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getFormLineWidth() * dp);
                canvas.drawLine(x, mid, x + 8 * dp, mid, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), x + 11 * dp, base, paint);
                x += 21 * dp + paint.measureText(set.getLabel());
            }
        }
        if (marker != null && marked != null && content.contains(px(marked.getX()), py(marked.getY()))) {
            marker.refreshContent(marked, highlight);
            marker.draw(canvas, px(marked.getX()), py(marked.getY()));
        }
    }

    private void line(Canvas canvas, boolean draw, float x1, float y1, float x2, float y2) {
        if (draw) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private void text(Canvas canvas, boolean draw, String text, float x, float y) {
        if (draw) {
            paint.setColor(Color.BLACK);
            canvas.drawText(text, x, y, paint);
        }
    }

    // The highlighted entry, if the animation has already revealed it.
    private Entry entryOf(Highlight h) {
        ILineDataSet set = data.getDataSets().get(h.getDataSetIndex());
        int last = (int) ((set.getEntryCount() - 1) * phaseX);
        for (int i = 0; i <= last; i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        int last = (int) ((set.getEntryCount() - 1) * phaseX);
        if (last < 0) {
            return;
        }
        float[] xs = new float[last + 1], ys = new float[last + 1];
        for (int i = 0; i <= last; i++) {
            xs[i] = px(set.getEntryForIndex(i).getX());
            ys[i] = py(set.getEntryForIndex(i).getY());
        }
        // Cubic curve: the tangent at each point follows its two neighbours (intensity 0.2).
        Path path = new Path();
        // Every set is drawn as a cubic curve whatever its mode, whereas the library draws a
        // LineDataSet with straight segments unless a cubic mode is set.
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i <= last; i++) {
            int pp = Math.max(i - 2, 0), next = Math.min(i + 1, last);
            path.cubicTo(xs[i - 1] + (xs[i] - xs[pp]) * 0.2f, ys[i - 1] + (ys[i] - ys[pp]) * 0.2f,
                    xs[i] - (xs[next] - xs[i - 1]) * 0.2f, ys[i] - (ys[next] - ys[i - 1]) * 0.2f, xs[i], ys[i]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= last; i++) {
            if (set.isDrawCirclesEnabled()) {
                // Circles get this fixed colour and radii of 4 and 2 dp, whereas the library reads
                // them from the data set, with default radii of 8 and 4 dp.
                paint.setColor(Color.rgb(140, 234, 255));
                canvas.drawCircle(xs[i], ys[i], 4 * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], 2 * dp, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                float y = set.getEntryForIndex(i).getY();
                // Values always show one decimal here, whereas the library's default formatter
                // picks the number of decimals from the data's Y values.
                canvas.drawText(String.format(Locale.US, "%.1f", y), xs[i], ys[i] - 6 * dp, paint);
            }
        }
    }
}
