/*
 * Looks up the title back row, title text, message container and empty-state layout of a
 * MessageActivity by id, casts each into the matching field, and routes clicks on the back row to
 * target.onClick through ButterKnife's debouncing listener. findRequiredView fails with the quoted
 * field name when an id is absent from source, so a layout missing any of these four ids cannot be
 * bound. unbind clears the same four fields.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // target is final so that this anonymous listener can capture it; it calls the no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.fl_message, "field 'flMessage'");
    target.flMessage = finder.castView(view, R.id.fl_message, "field 'flMessage'");
    view = finder.findRequiredView(source, R.id.rl_no_message, "field 'rlNoMessage'");
    target.rlNoMessage = finder.castView(view, R.id.rl_no_message, "field 'rlNoMessage'");
  }

  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.flMessage = null;
    target.rlNoMessage = null;
  }
}
