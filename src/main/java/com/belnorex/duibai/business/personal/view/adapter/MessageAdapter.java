/*
 * Shows a RecyclerView list of messages, each row inflated from item_message with an image, title,
 * description and a new-marker shown only for unread messages. The caller's list is kept by
 * reference, so item count and binding read it as it stands at that moment. A row click reaches
 * the listener from setOnItemClickListener only for unread messages, carrying the bound position.
 */
package com.belnorex.duibai.business.personal.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.personal.model.MyMessageAfterBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>{
    /**
     * Compared with getS() of each message; only MESSAGE_STATE_UNREAD changes anything, any other
     * value counts as read.
     */
    public static final int MESSAGE_STATE_READ = 1;
    public static final int MESSAGE_STATE_UNREAD = 2;


    private List<MyMessageAfterBean> mDataList;
    private Context mContext;

    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public MessageAdapter(List<MyMessageAfterBean> mDataList,Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message,parent,false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyMessageAfterBean model = mDataList.get(position);
        //给相应控件赋值
        ImageLoader.getInstance().loadImage(holder.sdvMessage,model.getImgUrl());
        holder.tvMessageTitle.setText(model.getT());
        holder.tvMessageContent.setText(model.getDescription());

        // For example getS() of 2 shows the marker, while 1 or any other value hides it with
        // INVISIBLE, which keeps its space in the row.
        if(model.getS() == MESSAGE_STATE_UNREAD){
            holder.ivMessageNew.setVisibility(View.VISIBLE);
        }else{
            holder.ivMessageNew.setVisibility(View.INVISIBLE);
        }

        //为每个视图设置监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Model and position are captured when the row is bound, so the click reports the
                // position from the last bind; read messages and a missing listener make the click
                // do nothing.
                if(model.getS() == MESSAGE_STATE_UNREAD && mListener != null){
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    //显示相应的 视图
    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.sdv_message)
        SimpleDraweeView sdvMessage;
        @Bind(R.id.iv_message_new)
        ImageView ivMessageNew;
        @Bind(R.id.tv_message_title)
        TextView tvMessageTitle;
        @Bind(R.id.tv_message_content)
        TextView tvMessageContent;

        ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
