/*
 * Shows each tip as a list row with its text, image, praise count, view count and favor icon, and
 * lets a logged-in user praise a tip once from that row. getView binds the row through convert,
 * then stores the row's position under the favor row id. A FavorOnClickListener reads that
 * position on tap, checks the saved user token, and either calls Praise or opens the login screen.
 * On success, Praise updates both the visible row and the backing Tip, so later redraws keep the
 * praised state.
 */
package com.belnorex.duibai.business.tips.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.adapter.ViewHolder;
import com.belnorex.common.adapter.abslistview.CommonAdapter;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.tips.models.SkinTipsAfterBean;
import com.belnorex.duibai.business.tips.models.SkinTipsPraiseBeforeBean;

import rx.Observable;

public class TipAdaper extends CommonAdapter<SkinTipsAfterBean.Tip> {

    /**
     * Kept so getView can inflate or reuse rows with the same layout that was passed to the base
     * adapter.
     */
    public int layoutId;
    /**
     * Context given at construction, used for the login intent, the request subscriber's loading
     * message and the toasts.
     */
    private Context content;

    public TipAdaper(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
        this.content = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                layoutId, position);
        // convert attaches the click listener before the tag is set, which works because the
        // listener reads the position only when tapped.
        convert(holder, getItem(position));
        // onClick casts the clicked view's tag to int, so this position must be stored on the
        // favor row that the listener is attached to.
        holder.setTag(R.id.rl_itemtip_favor, position);
        return holder.getConvertView();
    }

    @Override
    public void convert(ViewHolder holder, final SkinTipsAfterBean.Tip tip) {
        holder.setText(R.id.tv_itemtip_content, tip.getT());
        // Praise later parses this text back to an int and adds one to it.
        holder.setText(R.id.tv_itemtip_favor_num, tip.getPraiseNum() + "");
        holder.setText(R.id.tv_itemtip_see_num, tip.getClickNum() + "");
        SimpleDraweeView itemtip_img = holder.getView(R.id.iv_itemtip_img);
        ImageLoader.getInstance().loadImage(itemtip_img, tip.getImgUrl());
        // An isPraise of 1 shows the filled icon, and any other value shows the empty one.
        if (tip.getIsPraise() == 1) {
            holder.setImageResource(R.id.iv_itemtip_favor, R.drawable.favor);
        } else {
            holder.setImageResource(R.id.iv_itemtip_favor, R.drawable.unfavor);
        }
        TextView tv_favor_num = holder.getView(R.id.tv_itemtip_favor_num);
        // A new listener is made on each bind and captures this holder, count view and tip id, so
        // a recycled row acts on the tip it last showed.
        holder.setOnClickListener(R.id.rl_itemtip_favor, new FavorOnClickListener(holder, tv_favor_num, tip.getId()));

    }

    /**
     * Click handler for the favor row; it holds the row's views and tip id, and takes the list
     * position from the clicked view's tag.
     */
    public class FavorOnClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private TextView tv_favor_num;
        private String id;

        public FavorOnClickListener(ViewHolder viewHolder,TextView favorNum,String tipId) {
            this.holder = viewHolder;
            this.tv_favor_num = favorNum;
            this.id = tipId;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.rl_itemtip_favor:
                    // Only a tip whose isPraise is 2 is sent. After a successful praise it becomes
                    // 1, so later taps do nothing, and any other value is ignored as well.
                    if (getItem(position).getIsPraise() == 2) {
                        String userToken = SPManager.getString(MyApplication.getContext(),"userToken","");
                        // An empty saved token, the default when none is stored, opens the login
                        // screen instead of sending a request.
                        if(userToken.length()!=0){
                            Praise(id, holder, tv_favor_num, position);
                        }else{
                            Intent intent = new Intent(content,LoginActivity.class);
                            content.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the tip id as a Gson JSON tree through the praise call; handleResult unwraps the
     * server reply, and the subscriber shows a loading message on content.
     */
    private void Praise(String tipid , final ViewHolder holder , final TextView tv_favor_num , final int position){
        SkinTipsPraiseBeforeBean skinTipsPraiseBeforeBean = new SkinTipsPraiseBeforeBean(tipid);
        JsonElement j = new Gson().toJsonTree(skinTipsPraiseBeforeBean);
        Observable<Object> fromNetwrok = Api.getDefault().TipsPraise(j)
                .compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(content,"正在请求数据") {
                                  @Override
                                  protected void _onNext(Object benefits) {
                                      holder.setImageResource(R.id.iv_itemtip_favor, R.drawable.favor);
                                      // Example: a shown count of 12 becomes 13. The text parses
                                      // because convert set it from the numeric praise count.
                                      holder.setText(R.id.tv_itemtip_favor_num, Integer.valueOf(tv_favor_num.getText().toString()) + 1 + "");
                                      // Updating the backing Tip keeps the praised icon and count
                                      // when the row is redrawn, and the isPraise check then
                                      // blocks a second praise.
                                      getItem(position).setIsPraise(1);
                                      getItem(position).setPraiseNum(getItem(position).getPraiseNum() + 1);
                                      Toast.makeText(content,"点赞成功+1",Toast.LENGTH_SHORT).show();
                                  }

                                  @Override
                                  protected void _onError(String message) {
                                      // On failure the row is left as it was, so the user can tap
                                      // again.
                                      Toast.makeText(content, message, Toast.LENGTH_LONG).show();
                                      Log.e("message", message + "");
                                  }


                                  @Override
                                  protected void _onCompleted() {

                                  }
                              }
        );
    }
}
