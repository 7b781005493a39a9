/*
 * Shows the user's point records fetched from the server, with an empty-state panel and a
 * title-bar link to a points explanation page. initView sets the layout, binds views and keeps the
 * context; initData builds the adapter, starts the request and attaches the adapter to the list.
 * When the response arrives, the subscriber stores the explanation URL, sets the right title text,
 * toggles the empty panel and passes the records to the adapter. introUrl is shared between that
 * response and the right-title click.
 */
package com.belnorex.duibai.business.personal.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.personal.model.PointRecordAfterBean;
import com.belnorex.duibai.business.personal.view.adapter.PointRecordAdapter;

import rx.Observable;

public class PointRecordActivity extends BaseActivity {

    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.lv_point_record)
    ListView lvPointRecord;
    @Bind(R.id.rl_no_point_record)
    RelativeLayout rlNoPointRecord;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    PointRecordAdapter adapter;
    private Context context;
    /**
     * Null until the record response arrives, so the right-title tap before then passes a null
     * URL.
     */
    private String introUrl;


    @Override
    public void initView() {
        setContentView(R.layout.activity_point_record);
        ButterKnife.bind(this);
        tvTitletxt.setText("积分记录");
        // Kept for the adapter and the web page launch, both of which need a Context.
        this.context = this;

    }

    @Override
    public void initData() {
        // The adapter is created before the request so the response handler always has one to
        // fill.
        adapter = new PointRecordAdapter(context, R.layout.item_point_record);
        getPointRecord();
        lvPointRecord.setAdapter(adapter);
    }

    @OnClick({R.id.ll_title_back, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back://标题左按钮
                super.onBackPressed();
                break;
            case R.id.tv_title_right://标题右按钮，打开积分说明
                WebActivity.startWebView(context, "对白时光", introUrl, false);
                break;
        }
    }

    /**
     * 获取积分记录
     */
    private void getPointRecord() {
        // The body is an empty JSON object made from a bare Object, as this request sends no
        // parameters.
        Observable<PointRecordAfterBean> fromNetwrok = Api.getDefault().getPointRecordList(new Gson().toJsonTree(new Object())).compose(RxHelper.<PointRecordAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<PointRecordAfterBean>(this, "正在请求数据") {
            @Override
            protected void _onNext(PointRecordAfterBean result) {
                introUrl = result.introUrl;
                // The right title text is set only on success, so the explanation link label
                // appears once data has loaded.
                tvTitleRight.setText("积分说明");
                // An empty list shows the no-record panel; any records hide it again.
                if (result.recordList.size() == 0) {
                    rlNoPointRecord.setVisibility(View.VISIBLE);
                } else {
                    rlNoPointRecord.setVisibility(View.GONE);
                }
                // New records go to the adapter, and notifyDataSetChanged makes the list redraw
                // with them.
                adapter.updateRes(result.recordList);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // On error the list and empty panel are left unchanged and only the message is
                // shown.
                showToast(message);
            }
        });
    }
}
