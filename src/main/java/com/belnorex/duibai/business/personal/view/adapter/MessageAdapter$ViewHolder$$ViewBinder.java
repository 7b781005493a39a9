/*
 * Fills and clears the four view fields of a MessageAdapter.ViewHolder for ButterKnife. bind looks
 * up each view by id inside the source and casts it to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.belnorex.duibai.business.personal.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.duibai.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a row layout without any of these four ids fails here; the
   * quoted field name is passed for that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_message, "field 'sdvMessage'");
    target.sdvMessage = finder.castView(view, R.id.sdv_message, "field 'sdvMessage'");
    view = finder.findRequiredView(source, R.id.iv_message_new, "field 'ivMessageNew'");
    target.ivMessageNew = finder.castView(view, R.id.iv_message_new, "field 'ivMessageNew'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
  }

  /**
   * Drops the view references so the holder keeps no views once unbound.
   */
  @Override public void unbind(T target) {
    target.sdvMessage = null;
    target.ivMessageNew = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
  }
}
