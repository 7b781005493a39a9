/*
 * Keeps three children in a vertical LinearLayout: the header and footer bars start at height 0,
 * and the refreshable view takes the rest by weight. onInterceptTouchEvent takes over a gesture
 * once detectMode sees a pull past the touch slop in a direction the subclass reports ready for.
 * onTouchEvent then sizes the bar to follow the finger and, on release, either starts a refresh or
 * closes the bar. The two refreshing flags block new pulls until the matching complete call, and
 * updateTexts rebuilds both labels after each change.
 */
package com.belnorex.duibai.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical LinearLayout holding a header, the refreshable view and a footer. Pulling down when
 * the view is at its top opens the header and, past a threshold, calls onPullDownToRefresh;
 * pulling up at the bottom does the same with the footer and onPullUpToRefresh when pull-load is
 * enabled. The header and footer stay open until the matching ...RefreshComplete call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DOWN = 1;
    private static final int MODE_UP = 2;

    private T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullLoadEnabled;
    private boolean mPullDownRefreshing;
    private boolean mPullUpRefreshing;
    private CharSequence mLastUpdatedLabel;
    /**
     * Direction of the current gesture; reset on each ACTION_DOWN and cleared on release.
     */
    private int mMode = MODE_NONE;
    private float mDownY;
    private final int mTouchSlop;
    private final int mThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Serves as both the trigger distance and the open height of a refreshing bar: 60dp, for
        // example 120px at density 2.
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createBar(context, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mFooter = createBar(context, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Runs after addView, so the bars already have layout params when their heights are read.
        updateTexts();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    private TextView createBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(gravity);
        bar.setTextSize(13);
        bar.setTextColor(0xFF888888);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, pad, 0, pad);
        return bar;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
        updateTexts();
    }

    /** Opens the header and runs the pull-down callback after delayMillis (always posted). */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Even with delayMillis 0, the refresh starts later on the UI thread and not inside this
        // call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        mPullDownRefreshing = false;
        // Setting the height to 0 also brings the header label back to the pull prompt in the
        // updateTexts that follows.
        setBarHeight(mHeader, 0);
        updateTexts();
    }

    public void onPullUpRefreshComplete() {
        mPullUpRefreshing = false;
        setBarHeight(mFooter, 0);
        updateTexts();
    }

    private void startPullDownRefresh() {
        mPullDownRefreshing = true;
        // Holds the bar at exactly the threshold height while the listener works, and only the
        // matching complete method closes it again.
        setBarHeight(mHeader, mThreshold);
        updateTexts();
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefresh() {
        mPullUpRefreshing = true;
        setBarHeight(mFooter, mThreshold);
        updateTexts();
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setBarHeight(View bar, int height) {
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        // A finger moved back past its starting point gives a negative height, which is clamped to
        // 0.
        lp.height = Math.max(0, height);
        bar.setLayoutParams(lp);
    }

    private void updateTexts() {
        String header;
        if (mPullDownRefreshing) {
            header = "正在刷新...";
        } else if (mHeader.getLayoutParams() != null && mHeader.getLayoutParams().height >= mThreshold) {
            header = "松开刷新";
        } else {
            header = "下拉刷新";
        }
        // A non-empty label adds a second line with the last update time under the header prompt.
        if (!TextUtils.isEmpty(mLastUpdatedLabel)) {
            header = header + "\n最后更新：" + mLastUpdatedLabel;
        }
        mHeader.setText(header);
        if (mPullUpRefreshing) {
            mFooter.setText("正在加载...");
        } else if (mFooter.getLayoutParams() != null && mFooter.getLayoutParams().height >= mThreshold) {
            mFooter.setText("松开加载更多");
        } else {
            mFooter.setText("上拉加载更多");
        }
    }

    private int detectMode(float dy) {
        // Moves inside the touch slop stay with the child as taps or small scrolls, and no pull
        // starts while either bar is refreshing.
        if (Math.abs(dy) < mTouchSlop || mPullDownRefreshing || mPullUpRefreshing) {
            return MODE_NONE;
        }
        if (dy > 0 && isReadyForPullDown()) {
            return MODE_DOWN;
        }
        // A pull up also needs setPullLoadEnabled(true); while it is off, upward drags at the
        // bottom stay with the child.
        if (dy < 0 && mPullLoadEnabled && isReadyForPullUp()) {
            return MODE_UP;
        }
        return MODE_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked again on each move until a mode is found; returning true then takes the
                // rest of the gesture away from the child.
                mMode = detectMode(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mMode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = MODE_NONE;
                // Returning true on down keeps the gesture here when no child took it, so later
                // moves can still start a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    mMode = detectMode(ev.getY() - mDownY);
                }
                // Half the finger distance, so the bar lags behind the finger.
                if (mMode == MODE_DOWN) {
                    // mDownY is not moved to the point where the slop was crossed, so the height
                    // includes the slop: a 256px drag gives a 128px header.
                    setBarHeight(mHeader, (int) ((ev.getY() - mDownY) / 2));
                } else if (mMode == MODE_UP) {
                    setBarHeight(mFooter, (int) ((mDownY - ev.getY()) / 2));
                }
                updateTexts();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_DOWN) {
                    // At density 2, a 250px drag gives a 125px header, which reaches the 120px
                    // threshold, so a refresh starts and the header settles at 120px; a 200px drag
                    // gives 100px and the header closes.
                    if (mHeader.getLayoutParams().height >= mThreshold) {
                        startPullDownRefresh();
                    } else {
                        onPullDownRefreshComplete();
                    }
                } else if (mMode == MODE_UP) {
                    if (mFooter.getLayoutParams().height >= mThreshold) {
                        startPullUpRefresh();
                    } else {
                        onPullUpRefreshComplete();
                    }
                }
                mMode = MODE_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
