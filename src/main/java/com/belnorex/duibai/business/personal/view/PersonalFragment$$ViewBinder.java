package com.belnorex.duibai.business.personal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. A fast double tap therefore opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_care_record, "field 'rlCareRecord' and method 'onClick'");
    target.rlCareRecord = finder.castView(view, R.id.rl_care_record, "field 'rlCareRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend' and method 'onClick'");
    target.rlRecommend = finder.castView(view, R.id.rl_recommend, "field 'rlRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdrAvatar, "field 'sdrAvatar' and method 'onClick'");
    target.sdrAvatar = finder.castView(view, R.id.sdrAvatar, "field 'sdrAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
    target.ivAvatarBg = finder.castView(view, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
    view = finder.findRequiredView(source, R.id.ib_care_record, "field 'ibCareRecord'");
    target.ibCareRecord = finder.castView(view, R.id.ib_care_record, "field 'ibCareRecord'");
    view = finder.findRequiredView(source, R.id.ib_message, "field 'ibMessage'");
    target.ibMessage = finder.castView(view, R.id.ib_message, "field 'ibMessage'");
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting'");
    target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend'");
    target.ivRecommend = finder.castView(view, R.id.iv_recommend, "field 'ivRecommend'");
    view = finder.findRequiredView(source, R.id.ib_change_cover, "field 'ibChangeCover' and method 'onClick'");
    target.ibChangeCover = finder.castView(view, R.id.ib_change_cover, "field 'ibChangeCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_unread_point, "field 'iv_unread_point'");
    target.iv_unread_point = finder.castView(view, R.id.iv_unread_point, "field 'iv_unread_point'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onClick'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four ids have no field and are bound only for clicks.
    view = finder.findRequiredView(source, R.id.rl_more_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_FAQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_power, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views, and any later use
   * of these fields in the fragment will find null.
   */
  @Override public void unbind(T target) {
    target.tvTitleRight = null;
    target.rlCareRecord = null;
    target.rlMessage = null;
    target.rlSetting = null;
    target.rlRecommend = null;
    target.sdrAvatar = null;
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.rlTitle = null;
    target.ivTitleRight = null;
    target.llTitleRight = null;
    target.ivCover = null;
    target.tvUserName = null;
    target.ivAvatarBg = null;
    target.ibCareRecord = null;
    target.ibMessage = null;
    target.ibSetting = null;
    target.ivRecommend = null;
    target.ibChangeCover = null;
    target.iv_unread_point = null;
    target.tvScore = null;
  }
}
