/*
 * Screen that lists the user's messages in a pull-to-refresh list placed inside flMessage. Pulling
 * down reloads from page 0 and pulling up fetches the next page. Both go through
 * updateMessageList, which fills mMessageList, refreshes the adapter and toggles the empty-state
 * layout. Tapping a row marks it read on the server, then locally, and opens its action URL in
 * WebActivity. Long-pressing asks for confirmation and then deletes the message on the server and
 * locally. initView must run before initData, since initData uses mListView and the bound views.
 */
package com.belnorex.duibai.business.personal.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.personal.model.DeleteMessageBean;
import com.belnorex.duibai.business.personal.model.IDBeforeBean;
import com.belnorex.duibai.business.personal.model.MessageListAfterBean;
import com.belnorex.duibai.business.personal.model.MyMessageAfterBean;
import com.belnorex.duibai.business.personal.model.PageBeforeBean;
import com.belnorex.duibai.business.personal.view.adapter.MessageAdapter;
import com.belnorex.duibai.business.personal.view.adapter.MyMessageAdapter;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshBase;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MessageActivity extends BaseActivity {

    private static final String TAG = MessageActivity.class.getSimpleName();

    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.fl_message)
    FrameLayout flMessage;

    /**
     * mPullListView is created in code rather than taken from the layout, and is added into
     * flMessage in initView. mListView is its inner ListView, which carries all adapter and click
     * wiring.
     */
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener;

    private MyMessageAdapter mAdapter;

    /**
     * Index of the next page to request; a pull-down resets it to 0 before loading.
     */
    private int mPage = 0;
    /**
     * The same list object is handed to MyMessageAdapter in initData. It is only changed in place
     * (clear, addAll, remove), each time followed by notifyDataSetChanged; assigning a new list
     * here would leave the adapter holding the old one.
     */
    private List<MyMessageAfterBean> mMessageList = new ArrayList<>();

    @Bind(R.id.rl_no_message)
    RelativeLayout rlNoMessage;

    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // The layout must be set and bound before flMessage is used below.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        mPullListView = new PullToRefreshListView(this);
        // Pull-up loading is switched on so that pulling past the end of the list can reach
        // onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(true);
        flMessage.addView(mPullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);

        mPullListView.doPullRefreshing(true, 0);

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down restarts paging from page 0 before the request, and type 1
                        // makes the success handler drop the old rows.
                        mPage = 0;
                        updateMessageList(1);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-up keeps mPage as it is, so it fetches the page after the last
                        // one requested.
                        updateMessageList(2);
                    }
                });
    }

    @Override
    public void initData() {
        tvTitletxt.setText(getString(R.string.personal_message));
        // initData relies on initView having run first, because mListView is only assigned there.
        mAdapter = new MyMessageAdapter(MessageActivity.this,
                mMessageList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // position is used directly as an index into mMessageList, so the list rows and
                // the list entries must line up one to one.
                IDBeforeBean message = new IDBeforeBean(mMessageList.get(position).
                        getId());

                // The request body is the IDBeforeBean turned into a Gson JSON tree.
                Observable<Object> observable = Api.getDefault().readMessage(new Gson().toJsonTree(message))
                        .compose(RxHelper.<Object>handleResult());

                observable.subscribe(new RxSubscribe<Object>(MessageActivity.this, "正在请求数据") {

                    @Override
                    protected void _onNext(Object object) {
                        // The row is marked read only after the server accepts the read call; on
                        // error it keeps its state and only a toast is shown.
                        mMessageList.get(position).setS(MessageAdapter.MESSAGE_STATE_READ);
                        mAdapter.notifyDataSetChanged();

                        String actionUrl = mMessageList.get(position).getActionUrl();

                        // TextUtils.isEmpty is true for null and for empty text, so a message
                        // without an action URL is only marked read and opens nothing.
                        if (!TextUtils.isEmpty(actionUrl)) {
                            WebActivity.startWebView(MessageActivity.this, actionUrl, false);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
                // setCancelable(false) means the dialog can only be left through the OK or Cancel
                // button, not with the back key.
                builder.setMessage(getString(R.string.tips_delete_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // The delete body wraps the id of the long-pressed row in a
                                // DeleteMessageBean.
                                Observable<Object> observable = Api.getDefault().deleteMessage(new Gson().toJsonTree(new DeleteMessageBean(mMessageList.get(position).getId())))
                                        .compose(RxHelper.<Object>handleResult());

                                observable.subscribe(new RxSubscribe<Object>(MessageActivity.this, "正在请求数据") {

                                    @Override
                                    protected void _onNext(Object object) {
                                        // The row is removed locally only after the server
                                        // confirms the delete; when that removal leaves the list
                                        // empty, the no-message layout is shown.
                                        mMessageList.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                        if (mMessageList.isEmpty()) {
                                            rlNoMessage.setVisibility(View.VISIBLE);
                                        }
                                        dialog.cancel();
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        showToast(message);
                                    }

                                    @Override
                                    protected void _onCompleted() {

                                    }
                                });
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
                builder.create();
                // Consumed, so the item click does not fire as well.
                return true;
            }
        });
    }

    /**
     * type 1 is the pull-down path and 2 the pull-up path. Both add the returned messages to the
     * list, the pull-down in place of the rows shown.
     */
    private void updateMessageList(final int type) {
        // The request carries the page number from before the increment. For example, with mPage
        // at 2 it asks for page 2 and leaves mPage at 3, so after a pull-down the following
        // pull-ups ask for 1, 2, 3 in turn.
        PageBeforeBean pageBeforeBean = new PageBeforeBean(mPage++);

        Observable<MessageListAfterBean> observable = Api.getDefault().getMessageList(new Gson().toJsonTree(pageBeforeBean))
                .compose(RxHelper.<MessageListAfterBean>handleResult());

        observable.subscribe(new RxSubscribe<MessageListAfterBean>(this, "正在请求数据") {

            @Override
            protected void _onNext(MessageListAfterBean messageListAfterBean) {
                // A pull-down clears the list here, once the first page has come, so that it
                // replaces the old rows instead of being appended to them; a failed load keeps them.
                if (type == 1) {
                    mMessageList.clear();
                }
                // Each page's messages are appended after those already held, so pages accumulate
                // in the order their responses arrive.
                mMessageList.addAll(messageListAfterBean.getMessages());
                mAdapter.notifyDataSetChanged();

              // The empty-state layout follows the list size after every successful load;
              // INVISIBLE hides it while keeping its place in the layout.
              if (mMessageList.size() > 0) {
                  rlNoMessage.setVisibility(View.INVISIBLE);
              } else {
                  rlNoMessage.setVisibility(View.VISIBLE);
              }

                // The header's last-updated label changes only after a successful load.
                setLastUpdateTime();
            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(MessageActivity.this, message, Toast.LENGTH_LONG).show();
                // A failed request never completes, so the animations are ended here too.
                _onCompleted();
            }

            @Override
            protected void _onCompleted() {
                // Both animations are ended, because this same handler serves pull-down and
                // pull-up loads.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }
        });
    }

    @OnClick(R.id.ll_title_back)
    public void onClick() {
        // Goes straight to the superclass back handling.
        MessageActivity.super.onBackPressed();
    }

    private void setLastUpdateTime() {
        // DataUtil formats the current time for the label shown in the pull-to-refresh header.
        String text = DataUtil.getTimeByCurrentTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }
}
