/*
 * Binds the views of FinishSkinCareDialog to its fields by looking up each one by id and casting
 * it to the field's declared type, including the RadarView chart. The share and home buttons both
 * get a debounced listener that calls the dialog's onClick, which tells them apart by view id. The
 * rest are the title and content texts, the container layout and five number labels. Every view is
 * required. unbind nulls all eleven fields but does not remove the click listeners set during
 * bind.
 */
package com.belnorex.duibai.business.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;
import com.belnorex.duibai.view.radarchart.RadarView;

public class FinishSkinCareDialog$$ViewBinder<T extends FinishSkinCareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled, which guards against starting two shares at once.
    view = finder.findRequiredView(source, R.id.btn_skin_care_finish_share, "field 'btnSkinCareFinishShare' and method 'onClick'");
    target.btnSkinCareFinishShare = finder.castView(view, R.id.btn_skin_care_finish_share, "field 'btnSkinCareFinishShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares the same onClick target as the share button; the id of p0 decides which branch runs.
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dialog_skin_care_title, "field 'tvDialogSkinCareTitle'");
    target.tvDialogSkinCareTitle = finder.castView(view, R.id.tv_dialog_skin_care_title, "field 'tvDialogSkinCareTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_skin_care_content, "field 'tvDialogSkinCareContent'");
    target.tvDialogSkinCareContent = finder.castView(view, R.id.tv_dialog_skin_care_content, "field 'tvDialogSkinCareContent'");
    view = finder.findRequiredView(source, R.id.rl_dialog_skin_care, "field 'rlDialogSkinCare'");
    target.rlDialogSkinCare = finder.castView(view, R.id.rl_dialog_skin_care, "field 'rlDialogSkinCare'");
    // The cast goes to the custom RadarView type, so the layout element at this id must be that
    // view or a subclass.
    view = finder.findRequiredView(source, R.id.dialog_skin_care_view, "field 'dialogSkinCareView'");
    target.dialogSkinCareView = finder.castView(view, R.id.dialog_skin_care_view, "field 'dialogSkinCareView'");
    // The lookups run in declaration order (1, 3, 2, 4, 5); each is independent, so the order has
    // no effect.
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
   * Called when the target is torn down so the dialog no longer holds view references.
   */
  @Override public void unbind(T target) {
    target.btnSkinCareFinishShare = null;
    target.btnHome = null;
    target.tvDialogSkinCareTitle = null;
    target.tvDialogSkinCareContent = null;
    target.rlDialogSkinCare = null;
    target.dialogSkinCareView = null;
    target.tvItemNum1 = null;
    target.tvItemNum3 = null;
    target.tvItemNum2 = null;
    target.tvItemNum4 = null;
    target.tvItemNum5 = null;
  }
}
