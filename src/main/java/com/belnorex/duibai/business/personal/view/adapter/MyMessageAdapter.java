/*
 * Binds each message to a row inflated from item_message: the image goes through ImageLoader, the
 * title comes from t and the body from description, and the new mark is shown only when the state
 * equals MessageAdapter.MESSAGE_STATE_UNREAD. Rows are recycled through a ViewHolder kept in each
 * row's tag. Positions and ids follow whatever order the caller keeps the list in.
 */
package com.belnorex.duibai.business.personal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.personal.model.MyMessageAfterBean;

import java.util.List;

/**
 * ListView adapter for the user's messages, rows from item_message. The list is kept by
 * reference; the caller changes it and calls notifyDataSetChanged. Rows set no listeners, so the
 * ListView's item click and long click handle taps.
 */
public class MyMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyMessageAfterBean> mDataList;

    public MyMessageAdapter(Context context, List<MyMessageAfterBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives an empty ListView.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the root layout parameters from
            // item_message and leaves adding the row to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.sdvMessage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_message);
            holder.ivMessageNew = (ImageView) convertView.findViewById(R.id.iv_message_new);
            holder.tvMessageTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvMessageContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            // The holder is stored in the tag, so a recycled row skips the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageAfterBean model = mDataList.get(position);
        // Runs on every bind, so a recycled row is given this message's image.
        ImageLoader.getInstance().loadImage(holder.sdvMessage, model.getImgUrl());
        holder.tvMessageTitle.setText(model.getT());
        holder.tvMessageContent.setText(model.getDescription());
        // Same rule as MessageAdapter: only unread messages show the dot; INVISIBLE keeps its space.
        if (model.getS() == MessageAdapter.MESSAGE_STATE_UNREAD) {
            holder.ivMessageNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivMessageNew.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView sdvMessage;
        ImageView ivMessageNew;
        TextView tvMessageTitle;
        TextView tvMessageContent;
    }
}
