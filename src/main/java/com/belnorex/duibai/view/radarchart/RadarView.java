/*
 * Draws a five-axis radar chart scaled to the view. A grey web of four concentric pentagons with
 * five spokes comes first, then the data polygon, filled translucent and outlined opaque with one
 * pink paint. setData and setMaxValue only store their input and invalidate, so onDraw reads the
 * new values on the next pass. Data with fewer than five entries is padded with 0, and entries
 * beyond the fifth are ignored.
 */
package com.belnorex.duibai.view.radarchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five-axis radar chart. Axis i (clockwise from the top) shows data[i] / maxValue; with maxValue
 * 0 the data's own maximum is used, and with all data 0 the polygon collapses to the centre.
 */
public class RadarView extends View {

    private static final int COUNT = 5;
    private static final int LEVELS = 4;

    private double[] mData = new double[COUNT];
    private float mMaxValue;
    private Paint mWebPaint;
    private Paint mValuePaint;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(Color.parseColor("#CCCCCC"));
        mWebPaint.setStrokeWidth(2);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.parseColor("#FF6A8D"));
        mValuePaint.setStrokeWidth(4);
    }

    public void setData(double[] data) {
        mData = data;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /**
     * Axis i lies at angle 2πi/5 clockwise from the top, with sin giving the x offset; pointY
     * subtracts because screen y grows downward, so i = 0 gives (cx, cy - r), straight up.
     */
    private float pointX(float cx, float r, int i) {
        return (float) (cx + r * Math.sin(2 * Math.PI * i / COUNT));
    }

    private float pointY(float cy, float r, int i) {
        return (float) (cy - r * Math.cos(2 * Math.PI * i / COUNT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90% of the smaller half-side, which leaves a margin; a 400x300 view gives
        // cx 200, cy 150 and radius 135.
        float radius = Math.min(cx, cy) * 0.9f;

        // The web: concentric pentagons plus one spoke per axis.
        for (int level = 1; level <= LEVELS; level++) {
            // The rings sit at quarters of the radius; with radius 135 they are 33.75, 67.5,
            // 101.25 and 135.
            float r = radius * level / LEVELS;
            Path path = new Path();
            for (int i = 0; i < COUNT; i++) {
                if (i == 0) {
                    path.moveTo(pointX(cx, r, i), pointY(cy, r, i));
                } else {
                    path.lineTo(pointX(cx, r, i), pointY(cy, r, i));
                }
            }
            path.close();
            canvas.drawPath(path, mWebPaint);
        }
        for (int i = 0; i < COUNT; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i), pointY(cy, radius, i), mWebPaint);
        }

        // A positive mMaxValue sets the scale; otherwise the largest of the first five values
        // does, so data {2, 4, 8, 1, 0} puts 8 at the full radius and 4 at half of it.
        double max = mMaxValue;
        if (max <= 0) {
            for (int i = 0; i < COUNT && i < mData.length; i++) {
                max = Math.max(max, mData[i]);
            }
        }
        Path value = new Path();
        for (int i = 0; i < COUNT; i++) {
            double v = i < mData.length ? mData[i] : 0;
            // With no positive scale, every vertex goes to the centre, so the division by max is
            // never made with zero.
            float r = max > 0 ? (float) (radius * v / max) : 0;
            if (i == 0) {
                value.moveTo(pointX(cx, r, i), pointY(cy, r, i));
            } else {
                value.lineTo(pointX(cx, r, i), pointY(cy, r, i));
            }
        }
        value.close();
        // One paint serves both passes, so its style and alpha are switched before each draw, and
        // alpha goes back to 255 for the outline and the next frame.
        mValuePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setAlpha(100);
        canvas.drawPath(value, mValuePaint);
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setAlpha(255);
        canvas.drawPath(value, mValuePaint);
    }
}
