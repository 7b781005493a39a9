// Stand-in for the radar view of com.guo.duoduo.library: rings, and a sweep that turns from
// startScan() until stopScan(). Both may be called from any thread.
package com.guo.duoduo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RadarScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile boolean scanning;
    private int degrees;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
    }

    public void startScan() {
        scanning = true;
        postInvalidate();
    }

    public void stopScan() {
        scanning = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80F47C9C);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        if (scanning) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x40F47C9C);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(oval, degrees, 45, true, paint);
            degrees = (degrees + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
