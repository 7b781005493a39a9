/*
 * Shows the tips list in a pull-to-refresh ListView placed inside the tips_list_content container,
 * loading pages from the network through GetTips. onCreateView builds the title bar, list and
 * adapter and starts the first load; pull-down reloads page 1, pull-up asks for the next page, and
 * onResume reloads page 1. A reply either replaces the adapter's rows (page 1, also toggling the
 * empty-state layout) or appends them, and success or error ends the refresh indicators.
 */
package com.belnorex.duibai.business.tips.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.tips.models.SkinTipsAfterBean;
import com.belnorex.duibai.business.tips.models.SkinTipsBeforeBean;
import com.belnorex.duibai.business.tips.view.adapter.TipAdaper;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshBase;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 时光 Fragment
 */

public class TipFragment extends Fragment{

    protected Context context;
    public  View rootView;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @Bind(R.id.tips_list_content)
    FrameLayout tipsListContent;
    @Bind(R.id.rl_no_tip)
    RelativeLayout rlNoTip;//没有时光的时候显示这个

    private TipAdaper tipAdaper;
    private PullToRefreshListView mPullListView;
    private ListView mListView;


    /**
     * Holds the rows of the last reply; GetTips points it at the reply's own list rather than
     * keeping a separate copy.
     */
    List<SkinTipsAfterBean.Tip> list_tip = new ArrayList<SkinTipsAfterBean.Tip>();
    /**
     * Page most recently requested, starting at 1; pull-up raises it before the request, and an
     * empty later page lowers it back.
     */
    private int page = 1;

    /**
     * Returns a new fragment with no arguments; each call creates a separate instance.
     */
    public static TipFragment getInstance() {
        TipFragment lf = new TipFragment();
        return lf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * Called from onActivityCreated with the saved state; empty here, so a subclass may override
     * it.
     */
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tip, null);
        ButterKnife.bind(this, rootView);

        llTitleBack.setVisibility(View.GONE);
        tvTitletxt.setText(getResources().getString(R.string.skin_tips));

        // The pull-to-refresh list is built in code and added to the container, and its inner
        // ListView is taken out to receive the adapter and the click listener.
        mPullListView = new PullToRefreshListView(getActivity());

        mPullListView.setPullLoadEnabled(true);
        tipsListContent.addView(mPullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);

        mPullListView.doPullRefreshing(true, 0);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over; the page-1 reply replaces all rows instead of appending.
                page = 1;
                GetTips(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before the request, e.g. from 2 it asks for 3, and an
                // empty reply for 3 sets page back to 2.
                page++;
                GetTips(page);
            }
        });

        // The adapter must exist before any reply arrives, since _onNext calls updateRes or addRes
        // on it.
        tipAdaper = new TipAdaper(getActivity(),R.layout.item_tip);
        GetTips(page);
        mListView.setAdapter(tipAdaper);


        //listView的item的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the tip's action url in WebActivity with a fixed title.
                WebActivity.startWebView(TipFragment.this.getActivity(), "对白时光",
                        tipAdaper.getItem(position)
                                .getActionUrl(),
                        true);
            }
        });


        return rootView;
    }

    private void setLastUpdateTime() {
        String text = DataUtil.getTimeByCurrentTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取时光列表
     */
    private void GetTips(final int page1) {

        // Gson converts the bean into a JSON tree such as {"page":1}, which is passed to Api's
        // GetTips call.
        SkinTipsBeforeBean skinTipsBeforeBean = new SkinTipsBeforeBean(page1);

        JsonElement j = new Gson().toJsonTree(skinTipsBeforeBean);

        Observable<SkinTipsAfterBean> fromNetwrok = Api.getDefault().GetTips(
                j
        ).compose(RxHelper.<SkinTipsAfterBean>handleResult());

        // Subscribing starts the request; page1 is fixed for this call, so the callbacks use it
        // even if the page field has changed in the meantime.
        fromNetwrok.subscribe(new RxSubscribe<SkinTipsAfterBean>(getActivity(), "正在请求数据") {
            @Override
            protected void _onNext(SkinTipsAfterBean benefits) {
                // A reply that comes after onDestroyView has unbound the views has nothing to show.
                if (rlNoTip == null) {
                    return;
                }

                list_tip.clear();
                // Page 1 replaces all rows and shows rlNoTip only when the reply has no tips;
                // later pages append rows and leave rlNoTip as it is.
                if (page1 == 1) {
                    list_tip = benefits.tips;
                    if (list_tip.size()>0){
                        rlNoTip.setVisibility(View.INVISIBLE);
                    }else {
                        rlNoTip.setVisibility(View.VISIBLE);
                    }
                    tipAdaper.updateRes(list_tip);
                } else {
                    if (benefits.tips.size() > 0) {
                        list_tip.clear();
                        list_tip = benefits.tips;
                        tipAdaper.addRes(list_tip);
                    } else {
                        // An empty page is asked for again on the next pull-up.
                        page = page1 - 1;
                    }
                }
                setLastUpdateTime();
            }

            @Override
            protected void _onCompleted() {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

            @Override
            protected void _onError(String message) {
                // An error shows the message in a long toast and writes it to the log before
                // ending both indicators.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, which replaces the rows and restarts
        // pull-up paging.
        page = 1;
        GetTips(page);
    }
}
