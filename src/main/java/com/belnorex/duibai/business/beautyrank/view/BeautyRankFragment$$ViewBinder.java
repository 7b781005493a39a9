/*
 * Binds the rank screen's title bar and list container views into a BeautyRankFragment, and
 * removes those references again. bind looks up each id in the source through the finder and casts
 * the result into the matching field. It also hooks the back and right-hand title containers to
 * the fragment's onClick. unbind clears the same fields, so it must mirror bind whenever a bound
 * field is added or removed.
 */
package com.belnorex.duibai.business.beautyrank.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

/**
 * Implements the ButterKnife.ViewBinder contract that ButterKnife.bind and ButterKnife.unbind call
 * for this fragment type.
 */
public class BeautyRankFragment$$ViewBinder<T extends BeautyRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // The debouncing listener forwards one click to target.onClick, which tells the two title
    // containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'onClick'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_beautyrank_list_content, "field 'flBeautyrankListContent'");
    target.flBeautyrankListContent = finder.castView(view, R.id.fl_beautyrank_list_content, "field 'flBeautyrankListContent'");
  }

  /**
   * Clears exactly the seven fields that bind assigned, so the fragment holds no views after its
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.ivTitleLeft = null;
    target.tvTitleLeft = null;
    target.ivTitleRight = null;
    target.llTitleRight = null;
    target.flBeautyrankListContent = null;
  }
}
