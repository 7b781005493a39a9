/*
 * Connects the personal settings screen's views to the fields of PersonalSettingActivity and sends
 * their clicks to the activity's onClick. bind looks up each view by id in source through the
 * Finder, casts it and stores it in the matching field of target. Eight of the sixteen views also
 * get a click listener, and each of these listeners forwards to the same target.onClick. unbind
 * sets the same sixteen fields back to null.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

/**
 * The type parameter lets this binder fill a PersonalSettingActivity or any subclass. It writes
 * the fields directly, so they cannot be private.
 */
public class PersonalSettingActivity$$ViewBinder<T extends com.belnorex.duibai.business.personal.view.PersonalSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener set just after a cast goes on the
    // view that was found last.
    View view;
    // findRequiredView throws if the id is not found in source and puts the quoted description
    // into its message. castView does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once instead of opening a dialog or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // p0 is the clicked view. onClick picks its action by the view's id, which is why all
        // eight listeners can share one method.
        target.onClick(p0);
      }
    });
    // The title text and the right-hand icon are only bound. No listener is set on them.
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'onClick'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The phone, gender, birthday and skin-type display views get no listener. Their rl_ rows,
    // bound right after each one, carry the click handling.
    view = finder.findRequiredView(source, R.id.et_personalsetting_phonenumber, "field 'etPersonalsettingPhonenumber'");
    target.etPersonalsettingPhonenumber = finder.castView(view, R.id.et_personalsetting_phonenumber, "field 'etPersonalsettingPhonenumber'");
    view = finder.findRequiredView(source, R.id.rl_personalsetting_phonenumber, "field 'rlPersonalsettingPhonenumber' and method 'onClick'");
    target.rlPersonalsettingPhonenumber = finder.castView(view, R.id.rl_personalsetting_phonenumber, "field 'rlPersonalsettingPhonenumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_personalsetting_gender, "field 'ivPersonalsettingGender'");
    target.ivPersonalsettingGender = finder.castView(view, R.id.iv_personalsetting_gender, "field 'ivPersonalsettingGender'");
    view = finder.findRequiredView(source, R.id.rl_personalsetting_gender, "field 'rlPersonalsettingGender' and method 'onClick'");
    target.rlPersonalsettingGender = finder.castView(view, R.id.rl_personalsetting_gender, "field 'rlPersonalsettingGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_personalsetting_birthday, "field 'etPersonalsettingBirthday'");
    target.etPersonalsettingBirthday = finder.castView(view, R.id.et_personalsetting_birthday, "field 'etPersonalsettingBirthday'");
    view = finder.findRequiredView(source, R.id.rl_personalsetting_birthday, "field 'rlPersonalsettingBirthday' and method 'onClick'");
    target.rlPersonalsettingBirthday = finder.castView(view, R.id.rl_personalsetting_birthday, "field 'rlPersonalsettingBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_personalsetting_skintype, "field 'etPersonalsettingSkintype'");
    target.etPersonalsettingSkintype = finder.castView(view, R.id.et_personalsetting_skintype, "field 'etPersonalsettingSkintype'");
    view = finder.findRequiredView(source, R.id.rl_personalsetting_skintype, "field 'rlPersonalsettingSkintype' and method 'onClick'");
    target.rlPersonalsettingSkintype = finder.castView(view, R.id.rl_personalsetting_skintype, "field 'rlPersonalsettingSkintype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The social account row gets a listener but has no display view of its own.
    view = finder.findRequiredView(source, R.id.rl_social_account, "field 'rlSocialAccount' and method 'onClick'");
    target.rlSocialAccount = finder.castView(view, R.id.rl_social_account, "field 'rlSocialAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personalsetting_username, "field 'tvPersonalsettingUsername'");
    target.tvPersonalsettingUsername = finder.castView(view, R.id.tv_personalsetting_username, "field 'tvPersonalsettingUsername'");
    // Clicks on the save button go through the same onClick, which checks the username before
    // sending anything.
    view = finder.findRequiredView(source, R.id.btn_pelset_save, "field 'btnPelsetSave' and method 'onClick'");
    target.btnPelsetSave = finder.castView(view, R.id.btn_pelset_save, "field 'btnPelsetSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The username field is bound without a listener. The activity reads its text for the empty
    // check and for saving.
    view = finder.findRequiredView(source, R.id.et_personalsetting_username, "field 'etPersonalsettingUsername'");
    target.etPersonalsettingUsername = finder.castView(view, R.id.et_personalsetting_username, "field 'etPersonalsettingUsername'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any activity code that touches these fields throws NullPointerException.
    // Listeners already set on the views are not removed here.
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.ivTitleRight = null;
    target.llTitleRight = null;
    target.etPersonalsettingPhonenumber = null;
    target.rlPersonalsettingPhonenumber = null;
    target.ivPersonalsettingGender = null;
    target.rlPersonalsettingGender = null;
    target.etPersonalsettingBirthday = null;
    target.rlPersonalsettingBirthday = null;
    target.etPersonalsettingSkintype = null;
    target.rlPersonalsettingSkintype = null;
    target.rlSocialAccount = null;
    target.tvPersonalsettingUsername = null;
    target.btnPelsetSave = null;
    target.etPersonalsettingUsername = null;
  }
}
