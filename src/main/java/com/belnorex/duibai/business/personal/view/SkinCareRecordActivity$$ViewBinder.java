/*
 * Binds the activity's nine annotated view fields by resource ID and sends clicks on the back
 * button, the year row and the month row to the target's single onClick, which switches on the
 * view ID. Every lookup goes through the finder against source, so bind needs the layout already
 * in place. unbind clears the same nine fields so the activity no longer holds its views.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;
import com.belnorex.duibai.view.GridViewForSrcollView;

public class SkinCareRecordActivity$$ViewBinder<T extends SkinCareRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from source, so a layout missing any of these
    // views fails at bind time. The quoted text only names the field and method for that error
    // message.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding, so quick double
    // taps on back or a picker row are not all passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.gv_skin_care_calendar, "field 'gvSkinCareCalendar'");
    target.gvSkinCareCalendar = finder.castView(view, R.id.gv_skin_care_calendar, "field 'gvSkinCareCalendar'");
    view = finder.findRequiredView(source, R.id.rl_skin_care_year, "field 'rlSkinCareYear' and method 'onClick'");
    target.rlSkinCareYear = finder.castView(view, R.id.rl_skin_care_year, "field 'rlSkinCareYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_skin_care_month, "field 'rlSkinCareMonth' and method 'onClick'");
    target.rlSkinCareMonth = finder.castView(view, R.id.rl_skin_care_month, "field 'rlSkinCareMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skin_care_year, "field 'tvSkinCareYear'");
    target.tvSkinCareYear = finder.castView(view, R.id.tv_skin_care_year, "field 'tvSkinCareYear'");
    view = finder.findRequiredView(source, R.id.tv_skin_care_month, "field 'tvSkinCareMonth'");
    target.tvSkinCareMonth = finder.castView(view, R.id.tv_skin_care_month, "field 'tvSkinCareMonth'");
    view = finder.findRequiredView(source, R.id.tv_skin_care_record_number, "field 'tvSkinCareNumber'");
    target.tvSkinCareNumber = finder.castView(view, R.id.tv_skin_care_record_number, "field 'tvSkinCareNumber'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned. A new @Bind field needs a matching line both here
    // and in bind.
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.rlTitle = null;
    target.gvSkinCareCalendar = null;
    target.rlSkinCareYear = null;
    target.rlSkinCareMonth = null;
    target.tvSkinCareYear = null;
    target.tvSkinCareMonth = null;
    target.tvSkinCareNumber = null;
  }
}
