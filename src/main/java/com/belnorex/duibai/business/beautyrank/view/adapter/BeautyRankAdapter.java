/*
 * Renders one row per ranked user, numbering each row from its list position and styling the top
 * three differently. getView builds or reuses the row holder, sets the rank number, rank label,
 * score colour and crown from the position, then calls convert. convert fills the name, score and
 * avatar from the item at that position.
 */
package com.belnorex.duibai.business.beautyrank.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.common.adapter.ViewHolder;
import com.belnorex.common.adapter.abslistview.CommonAdapter;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.beautyrank.models.RankUserAfterBean;

public class BeautyRankAdapter extends CommonAdapter<RankUserAfterBean.UserInfo> {


    /**
     * Stored so getView can pass the same row layout to ViewHolder.get.
     */
    public int layoutId;
    /**
     * Kept for resource lookups, because the rank colours are read from it on every getView call.
     */
    private Context context;



    public BeautyRankAdapter(Context context, int layoutId) {
        super(context, layoutId);

        this.layoutId = layoutId;
        this.context = context;


    }





    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        super.getView(position, convertView, parent);
        // ViewHolder.get receives convertView, the parent and the layout id, and the holder it
        // returns supplies the view that getView returns at the end.
        ViewHolder holder = ViewHolder.get(mContext, convertView,
                parent, layoutId, position);
        // Positions are zero-based, so the first row (position 0) shows "1".
        holder.setText(R.id.tv_rank_num, "" + (position + 1));



        // The same one-based rank goes into the label, so position 4 gives "第5名".
        holder.setText(R.id.tv_selfrank_rank_item, "第" + (position + 1) + "名");
        // Positions 0, 1 and 2 get the gold, silver and copper score colour and the matching
        // crown. Every other position resets the colour and hides the crown, so a recycled
        // top-three row does not keep its styling.
        switch (position) {
            case 0:
                holder.setTextColor(R.id.tv_selfrank_num_item, context.getResources().getColor(R.color.textgold));
                holder.setImageResource(R.id.iv_selfrank_crown_item, R.drawable.crown1);
                holder.setVisible(R.id.iv_selfrank_crown_item, true);
                break;
            case 1:
                holder.setTextColor(R.id.tv_selfrank_num_item, context.getResources().getColor(R.color.textsilver));
                holder.setImageResource(R.id.iv_selfrank_crown_item, R.drawable.crown2);
                holder.setVisible(R.id.iv_selfrank_crown_item, true);
                break;
            case 2:
                holder.setTextColor(R.id.tv_selfrank_num_item, context.getResources().getColor(R.color.textcopper));
                holder.setImageResource(R.id.iv_selfrank_crown_item, R.drawable.crown3);
                holder.setVisible(R.id.iv_selfrank_crown_item, true);
                break;
            default:
                holder.setTextColor(R.id.tv_selfrank_num_item, context.getResources().getColor(R.color.textblack2));
                holder.setVisible(R.id.iv_selfrank_crown_item, false);
                break;
        }

        // convert runs after the rank styling and fills only the user fields, which do not depend
        // on position.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    @Override
    public void convert(ViewHolder holder, RankUserAfterBean.UserInfo userInfo) {
        holder.setText(R.id.tv_selfrank_name_item,userInfo.getNick());
        // Concatenating with an empty string turns the numeric score into text for setText.
        holder.setText(R.id.tv_selfrank_num_item,""+userInfo.getScore());
        final SimpleDraweeView civ_selfrank_img = holder.getView(R.id.civ_selfrank_img_item);


        // When the head value is null or empty, the image is cleared, so a recycled row shows no
        // earlier user's avatar.
        if (!TextUtils.isEmpty(userInfo.getHead())) {

            ImageLoader.getInstance().loadImage(civ_selfrank_img,userInfo.getHead());


        } else {
            civ_selfrank_img.setImageURI((Uri) null);
        }

    }

}
