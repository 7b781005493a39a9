/*
 * Fills and clears TipFragment's six @Bind view fields for ButterKnife. bind finds each view by id
 * within the source, here the root view inflated in onCreateView, and casts it to the field's
 * type; unbind nulls the same fields. TipFragment relies on rlNoTip being null after unbind to
 * ignore network replies that arrive late.
 */
package com.belnorex.duibai.business.tips.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnorex.duibai.R;

public class TipFragment$$ViewBinder<T extends TipFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so fragment_tip must contain all six views: the title bar parts, the
   * list container and the empty-state layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view = finder.findRequiredView(source, R.id.tips_list_content, "field 'tipsListContent'");
    target.tipsListContent = finder.castView(view, R.id.tips_list_content, "field 'tipsListContent'");
    view = finder.findRequiredView(source, R.id.rl_no_tip, "field 'rlNoTip'");
    target.rlNoTip = finder.castView(view, R.id.rl_no_tip, "field 'rlNoTip'");
  }

  /**
   * Runs when onDestroyView calls ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.ivTitleRight = null;
    target.llTitleRight = null;
    target.tipsListContent = null;
    target.rlNoTip = null;
  }
}
