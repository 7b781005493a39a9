/*
 * Lists frequently asked questions and opens a tapped one in an in-app web view. initView inflates
 * the layout, binds the views, sets the title and keeps the activity as context. initData builds
 * the adapter, starts the network fetch, and attaches the adapter and the tap handler to the list.
 * The fetch result arrives later through RxSubscribe and refills the adapter, while a failure is
 * shown as a toast.
 */
package com.belnorex.duibai.business.personal.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.personal.model.FAQAfterBean;
import com.belnorex.duibai.business.personal.view.adapter.FAQAdapter;

import rx.Observable;

public class FAQActivity extends BaseActivity {

    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.lv_faq)
    ListView lvFaq;
    @Bind(R.id.activity_faq)
    LinearLayout activityFaq;

    /**
     * Set in initView and read in initData, so initView must run first.
     */
    private Context context;

    private FAQAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        tvTitletxt.setText(getString(R.string.personal_FAQ));

        context = this;
    }

    @Override
    public void initData() {
        // The adapter must exist before getQuestion runs, because the subscriber writes into it
        // when the response arrives.
        adapter = new FAQAdapter(context, R.layout.item_faq);
        getQuestion();//拉取常见问题列表

        lvFaq.setAdapter(adapter);
        lvFaq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter's current data, which holds whatever the last
                // successful fetch supplied.
                WebActivity.startWebView(context, "对白时光", adapter.getItem(position).getActionUrl(), false);

            }
        });

    }

    private void getQuestion() {
        // The FAQ request passes through RxHelper.handleResult before subscription, and the
        // subscriber receives this activity and a message string.
        Observable<FAQAfterBean> fromNetwrok = Api.getDefault()
                .getFAQList()
                .compose(RxHelper.<FAQAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<FAQAfterBean>(this, "正在请求数据") {
            @Override
            protected void _onNext(FAQAfterBean result) {
                // Hands the returned list to the adapter, then notifyDataSetChanged makes the
                // ListView redraw with it.
                adapter.updateRes(result.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // Errors only show a toast, and the list is left as it was.
                showToast(message);
            }
        });
    }

    @OnClick({R.id.ll_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                super.onBackPressed();
                break;
        }
    }
}
