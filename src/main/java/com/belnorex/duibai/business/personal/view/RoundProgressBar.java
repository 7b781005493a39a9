/*
 * Draws a grey full ring, a pink arc over it and a counter in the centre, all sized from the
 * view's bounds. startCountDownTime drives mProgress and mNumber from a one-second animator, and
 * onDraw reads them on every frame. setmRadius is optional: once set, onMeasure asks for a square
 * that fits the ring plus its stroke, and onDraw never draws larger than that radius.
 */
package com.belnorex.duibai.business.personal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top up to a fraction while the number in its centre counts
 * up to its final value; the listener is told when the animation ends.
 */
public class RoundProgressBar extends View {

    public interface OnProgressFinishListener {
        void progressFinished();
    }

    private static final long DURATION = 1000;

    private int mRadius;
    private float mStrokeWidth;
    private float mProgress;
    private int mNumber;
    private Paint mRingPaint;
    private Paint mTextPaint;
    private ValueAnimator mAnimator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 10dp in px, so 30px at density 3; onDraw subtracts half of it from the
        // radius so the stroke is not clipped at the edges.
        mStrokeWidth = 10 * context.getResources().getDisplayMetrics().density;
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#FF6A8D"));
    }

    /** Radius of the ring in px; the view asks for a square of that size. */
    public void setmRadius(int radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Animates the ring from 0 to progress (0..1) and the centre number from 0 to number, then
     * calls listener.progressFinished().
     */
    public void startCountDownTime(final OnProgressFinishListener listener, final int number,
                                   final float progress) {
        // Cancelling a running animator also fires its end callback, so the previous run jumps to
        // its final values and notifies its own listener before this run starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // With number 80 and progress 0.75, at f = 0.5 the arc covers 0.375 of a turn (135
                // degrees) and the centre shows round(40) = 40.
                mProgress = progress * f;
                mNumber = Math.round(number * f);
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact targets again, so the ring and number end on them even when the
                // run was cancelled midway.
                mProgress = progress;
                mNumber = number;
                invalidate();
                if (listener != null) {
                    listener.progressFinished();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRadius > 0) {
            // A radius of 100 with a 30px stroke asks for 230px; resolveSize lets an EXACTLY spec
            // or a smaller AT_MOST spec from the parent win.
            int size = (int) (2 * mRadius + mStrokeWidth);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - mStrokeWidth / 2;
        if (mRadius > 0) {
            r = Math.min(r, mRadius);
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        mRingPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.parseColor("#FF6A8D"));
        // An angle of -90 starts at twelve o'clock and the sweep runs clockwise, so progress 0.25
        // ends at three o'clock.
        canvas.drawArc(oval, -90, 360 * mProgress, false, mRingPaint);

        mTextPaint.setTextSize(r * 0.6f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting the mean of the font's top and bottom from cy puts the middle of the digits,
        // not their baseline, on the ring's centre.
        canvas.drawText(String.valueOf(mNumber), cx, cy - (fm.bottom + fm.top) / 2, mTextPaint);
    }
}
