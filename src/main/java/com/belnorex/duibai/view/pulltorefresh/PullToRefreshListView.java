/*
 * Gives PullToRefreshBase a plain ListView as its scrolled content and decides when a pull may
 * begin. A pull down may start only at the list's top edge, and a pull up only at its bottom edge.
 * A missing or empty adapter, or a list with no laid-out children, counts as being at both edges,
 * so an empty list can be pulled either way.
 */
package com.belnorex.duibai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a plain ListView. The widget adds no header rows to the list, so list
 * positions equal adapter positions.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        // The child count is checked before getChildAt(0) below, which has no child to return
        // while nothing is laid out.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // The top is reached when adapter position 0 is visible and its top has not scrolled above
        // the top padding; with paddingTop 8, a first child at top 8 passes and one at top 3
        // fails.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The bottom is reached when the last item (getCount() - 1) is visible and its bottom lies
        // inside the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
