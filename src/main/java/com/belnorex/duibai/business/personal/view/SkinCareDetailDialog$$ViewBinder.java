/*
 * Connects the six annotated view fields of a SkinCareDetailDialog to views found by id, and
 * clears them again. bind needs the dialog's layout to be set already, because every lookup is
 * required; unbind nulls the same six fields.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnorex.duibai.R;
import com.belnorex.duibai.view.radarchart.RadarView;

public class SkinCareDetailDialog$$ViewBinder<T extends SkinCareDetailDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a missing id makes binding fail with the
   * quoted field name in the message. castView then casts the view to the field's type, RadarView
   * or TextView. The lookups are independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_skin_care_detail_detail_view, "field 'dialogSkinCareDetailDetailView'");
    target.dialogSkinCareDetailDetailView = finder.castView(view, R.id.dialog_skin_care_detail_detail_view, "field 'dialogSkinCareDetailDetailView'");
    view = finder.findRequiredView(source, R.id.tv_item_num_1, "field 'tvItemNum1'");
    target.tvItemNum1 = finder.castView(view, R.id.tv_item_num_1, "field 'tvItemNum1'");
    view = finder.findRequiredView(source, R.id.tv_item_num_3, "field 'tvItemNum3'");
    target.tvItemNum3 = finder.castView(view, R.id.tv_item_num_3, "field 'tvItemNum3'");
    view = finder.findRequiredView(source, R.id.tv_item_num_2, "field 'tvItemNum2'");
    target.tvItemNum2 = finder.castView(view, R.id.tv_item_num_2, "field 'tvItemNum2'");
    view = finder.findRequiredView(source, R.id.tv_item_num_4, "field 'tvItemNum4'");
    target.tvItemNum4 = finder.castView(view, R.id.tv_item_num_4, "field 'tvItemNum4'");
    view = finder.findRequiredView(source, R.id.tv_item_num_5, "field 'tvItemNum5'");
    target.tvItemNum5 = finder.castView(view, R.id.tv_item_num_5, "field 'tvItemNum5'");
  }

  /**
   * Drops the target's references to the bound views, so the fields stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.dialogSkinCareDetailDetailView = null;
    target.tvItemNum1 = null;
    target.tvItemNum3 = null;
    target.tvItemNum2 = null;
    target.tvItemNum4 = null;
    target.tvItemNum5 = null;
  }
}
