/*
 * Wires a SocialAccountActivity's view fields to the views in its layout and sends taps on the
 * back bar and the three social-account rows to the activity's onClick. bind must run after the
 * layout is set, because each lookup is required and ButterKnife throws if an id is absent or the
 * cast fails. unbind clears the same nine fields, so the activity stops holding the views.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

/**
 * The type bound lets one binder serve SocialAccountActivity or any subclass, writing straight
 * into the fields ButterKnife expects to be non-private.
 */
public class SocialAccountActivity$$ViewBinder<T extends SocialAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the description strings only appear in the error
    // raised for a missing view or a failed cast.
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // Each click listener is debouncing: a tap that follows another before the main thread has
    // moved on is dropped, so a double tap starts only one authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and icon views get no listener; only the back bar and the three row containers
    // react to taps.
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.iv_social_qq, "field 'ivSocialQq'");
    target.ivSocialQq = finder.castView(view, R.id.iv_social_qq, "field 'ivSocialQq'");
    view = finder.findRequiredView(source, R.id.ll_social_qq, "field 'llSocialQq' and method 'onClick'");
    target.llSocialQq = finder.castView(view, R.id.ll_social_qq, "field 'llSocialQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_social_wx, "field 'ivSocialWx'");
    target.ivSocialWx = finder.castView(view, R.id.iv_social_wx, "field 'ivSocialWx'");
    view = finder.findRequiredView(source, R.id.ll_social_wx, "field 'llSocialWx' and method 'onClick'");
    target.llSocialWx = finder.castView(view, R.id.ll_social_wx, "field 'llSocialWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_social_wb, "field 'ivSocialWb'");
    target.ivSocialWb = finder.castView(view, R.id.iv_social_wb, "field 'ivSocialWb'");
    view = finder.findRequiredView(source, R.id.ll_social_wb, "field 'llSocialWb' and method 'onClick'");
    target.llSocialWb = finder.castView(view, R.id.ll_social_wb, "field 'llSocialWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound as a field too, though this binder gives it no listener.
    view = finder.findRequiredView(source, R.id.activity_social_account, "field 'activitySocialAccount'");
    target.activitySocialAccount = finder.castView(view, R.id.activity_social_account, "field 'activitySocialAccount'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is reset to null here; a field added to bind needs a matching line
    // here.
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.ivSocialQq = null;
    target.llSocialQq = null;
    target.ivSocialWx = null;
    target.llSocialWx = null;
    target.ivSocialWb = null;
    target.llSocialWb = null;
    target.activitySocialAccount = null;
  }
}
