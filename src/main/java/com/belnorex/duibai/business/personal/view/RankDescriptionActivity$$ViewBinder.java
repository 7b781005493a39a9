/*
 * Binds the rank description screen's views to the activity's fields by resource id. Each of the
 * five views is a required lookup cast to its field type. Only the back button gets a debounced
 * click listener, which calls the activity's no-argument onClick. unbind clears the same five
 * fields.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.duibai.R;

public class RankDescriptionActivity$$ViewBinder<T extends RankDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srank_desc_vatar, "field 'srankDescVatar'");
    target.srankDescVatar = finder.castView(view, R.id.srank_desc_vatar, "field 'srankDescVatar'");
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // a quick double tap runs onClick once.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The rank label button is bound without a listener, so tapping it runs nothing from here.
    view = finder.findRequiredView(source, R.id.btn_srank_desc, "field 'btnSrankDesc'");
    target.btnSrankDesc = finder.castView(view, R.id.btn_srank_desc, "field 'btnSrankDesc'");
  }

  /**
   * Only the fields are cleared; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.srankDescVatar = null;
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.rlTitle = null;
    target.btnSrankDesc = null;
  }
}
