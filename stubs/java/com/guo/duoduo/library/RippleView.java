// Stand-in for the ripple view of com.guo.duoduo.library: circles that grow and fade outwards from
// startRippleAnimation() until stopRippleAnimation().
package com.guo.duoduo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile boolean rippling;
    private int phase;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void startRippleAnimation() {
        rippling = true;
        postInvalidate();
    }

    public void stopRippleAnimation() {
        rippling = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!rippling) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 2;
        for (int i = 0; i < RINGS; i++) {
            float f = ((phase + i * 100 / RINGS) % 100) / 100f;
            paint.setColor(0xF47C9C | ((int) (255 * (1 - f)) << 24));
            canvas.drawCircle(cx, cy, r * (0.3f + 0.7f * f), paint);
        }
        phase = (phase + 2) % 100;
        postInvalidateDelayed(40);
    }
}
