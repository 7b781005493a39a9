/*
 * Shows a ranking list of users in a pull-to-refresh list, under a header with the top-ranked user
 * and the signed-in user's own rank. When the stored "userToken" is non-empty, onCreateView and
 * onResume request the ranking page and the user's rank. GetRank fills the adapter and the
 * top-of-list header, and GetSelfInfo fills the personal part of the header. Both are Rx calls
 * whose callbacks also stop the refresh indicator and report errors with a toast. Tapping the
 * right title container starts a third-party share with this fragment as listener, and a
 * successful share goes to afterShare, which reports the share and returns to MainActivity.
 */
package com.belnorex.duibai.business.beautyrank.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.beautyrank.models.RankUserAfterBean;
import com.belnorex.duibai.business.beautyrank.models.RankUserInfoAfterBean;
import com.belnorex.duibai.business.beautyrank.view.adapter.BeautyRankAdapter;
import com.belnorex.duibai.business.home.model.AfterShareAfterBean;
import com.belnorex.duibai.business.home.model.AfterShareBeforeBean;
import com.belnorex.duibai.business.tips.models.SkinTipsBeforeBean;
import com.belnorex.duibai.util.GetShareContentUtils;
import com.belnorex.duibai.util.ThirdShareUtils;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshBase;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @Description 美人榜
 */
public class BeautyRankFragment extends Fragment implements ThirdShareUtils.CustomUMShareListener {
    
    /**
     * The inflated fragment layout, set in onCreateView and used as the ButterKnife binding
     * source.
     */
    public View rootView;
    
    /**
     * The hosting activity, captured in onCreate and used later to inflate the list header and to
     * build the share helper.
     */
    protected Context context;
    
    
    /**
     * These seven fields are filled by the generated view binder in onCreateView and set to null
     * again in onDestroyView, so they are only valid between those two calls.
     */
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @Bind(R.id.fl_beautyrank_list_content)
    FrameLayout flBeautyrankListContent;
    
    /**
     * 美人榜列表内容展示listView
     */
    private ListView mListView;
    
    /**
     * 美人榜列表头部
     */
    private View headView;
    
    /**
     * 美人榜列表展示控件
     */
    private PullToRefreshListView mPullListView;
    
    /**
     * adapter
     */
    private com.belnorex.duibai.business.beautyrank.view.adapter.BeautyRankAdapter beautyRankAdapter;
    
    /**
     * 分页请求起始页码
     */
    private int page = 1;
    
    /**
     * 美人榜列表的数据集合
     */
    List<RankUserAfterBean.UserInfo> list_rank = new ArrayList<>();
    
    /**
     * 控件头部排行 顶部头像
     */
    SimpleDraweeView civBeautyrankTop;
    
    /**
     * 控件头部排行 顶部背景
     */
    SimpleDraweeView sdv_beautyrank_bg;
    
    /**
     * 控件头部排行 顶部霸占语
     */
    TextView tvBeautyrankTop;
    
    /**
     * 个人头像皇冠
     */
    ImageView ivSelfrankCrown;
    /**
     * 个人头像
     */
    SimpleDraweeView civSelfrankImg;
    
    /**
     * 个人昵称
     */
    TextView tvSelfrankName;
    
    /**
     * 个人排名
     */
    TextView tvSelfrankRank;
    
    /**
     * 个人得分
     */
    TextView tvSelfrankNum;
    
    /**
     * 箭头
     */
    ImageView tvSelfrankArrow;
    
    
    /**
     * Plain factory with no arguments or saved bundle, so the fragment carries no start-up state.
     */
    public static BeautyRankFragment getInstance() {
        BeautyRankFragment fragment = new BeautyRankFragment();
        return fragment;
        
    }
    
    /**
     * Passes the saved state to initData, which this class leaves empty for subclasses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }
    
    /**
     * Called by the share helper once a share succeeds, which is possible because onClick
     * registers this fragment as its listener.
     */
    @Override
    public void onSuccess() {
        //分享成功后调用接口并提示获得的积分值
        afterShare();
    }
    
    @Override
    public void onCancle() {
        
    }
    
    /**
     * The activity is captured here because setHeaderView, called from onCreateView, inflates with
     * this context; the fragment lifecycle runs onCreate first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The views must be bound before the title setup below, which dereferences the bound
        // fields.
        rootView = initView(inflater);
        ButterKnife.bind(this, rootView);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleLeft.setVisibility(View.GONE);
        // The left title text shows the address saved in shared preferences, and is blank when
        // none is stored.
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft
                .setText(SPManager.getString(MyApplication.getContext(), "address", ""));
        tvTitletxt.setText(getResources().getString(R.string.skin_rank));
        // The pull-to-refresh list is created in code and added to the bound frame layout, and the
        // inner ListView is what gets the header and adapter.
        mPullListView = new PullToRefreshListView(getActivity());
        mPullListView.setPullLoadEnabled(false);//设置上拉无效
        flBeautyrankListContent.addView(mPullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        // The header is added before setAdapter, and its child views are cached in fields that the
        // Rx callbacks fill later.
        headView = setHeaderView();
        mListView.addHeaderView(headView);
        //判断当前用户是否登录
        if (SPManager.getString(MyApplication.getContext(), "userToken", "")
                .length() != 0) {
            if (headView != null) {
                GetSelfInfo();
            }
            GetRank(page);
            mPullListView.doPullRefreshing(true, 0);
        }
        // The refresh listener is registered after the initial requests.
        mPullListView.setOnRefreshListener(refreshListener);
        beautyRankAdapter = new BeautyRankAdapter(getActivity(), R.layout.item_beautyrank);
        mListView.setAdapter(beautyRankAdapter);
        return rootView;
    }
    
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_beauty_rank, null);
        return v;
    }
    
    /**
     * Inflates the header layout and caches its child views, so the network callbacks can update
     * them without searching the layout again.
     */
    private View setHeaderView() {
        View header = View.inflate(context, R.layout.beautyrankheadview, null);
        civBeautyrankTop = (SimpleDraweeView) header.findViewById(R.id.civ_beautyrank_top);
        sdv_beautyrank_bg = (SimpleDraweeView) header.findViewById(R.id.sdv_beautyrank_bg);
        tvBeautyrankTop = (TextView) header.findViewById(R.id.tv_beautyrank_top);
        ivSelfrankCrown = (ImageView) header.findViewById(R.id.iv_selfrank_crown);
        civSelfrankImg = (SimpleDraweeView) header.findViewById(R.id.civ_selfrank_img);
        tvSelfrankName = (TextView) header.findViewById(R.id.tv_selfrank_name);
        tvSelfrankRank = (TextView) header.findViewById(R.id.tv_selfrank_rank);
        tvSelfrankNum = (TextView) header.findViewById(R.id.tv_selfrank_num);
        tvSelfrankArrow = (ImageView) header.findViewById(R.id.tv_selfrank_arrow);
        return header;
    }
    
    /**
     * 初始化数据
     *
     * @param saveInstanceSate
     */
    protected void initData(Bundle saveInstanceSate) {
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    
    /**
     * The back container falls into the default branch, so tapping it does nothing in this method.
     */
    @OnClick({ R.id.ll_title_back, R.id.ll_title_right })
    public void onClick(View view) {
        switch (view.getId()) {
        
            // The fragment becomes the share helper's listener before the content is requested, so
            // a successful share calls back onSuccess and then afterShare.
            case R.id.ll_title_right: {
                GetShareContentUtils getShareContentUtils = new GetShareContentUtils(context);
                getShareContentUtils.thirdShareUtils.setListener(this);
                getShareContentUtils.getShareContent(context, "1");
            }
            break;
        
            default:
                break;
        }
    }
    
    /**
     * 分享成功后调用接口
     */
    private void afterShare() {
        // Reports the completed share with type "3", serialized to JSON with Gson as the request
        // body.
        AfterShareBeforeBean bean = new AfterShareBeforeBean();
        bean.setType("3");
        JsonElement j = new Gson().toJsonTree(bean);
        Observable<AfterShareAfterBean> fromNetwrok =
                Api.getDefault().afterShare(j).compose(RxHelper.<AfterShareAfterBean> handleResult());
        fromNetwrok
                .subscribe(new RxSubscribe<AfterShareAfterBean>(getActivity(), "正在请求数据") {
                               
                               @Override
                               protected void _onNext(AfterShareAfterBean benefits) {
                                   // On success, toasts the points the server returned as added
                                   // and opens MainActivity.
                                   Toast.makeText(getContext(), "分享成功了！积分增长了:" + benefits.getAddPoint(), Toast.LENGTH_SHORT).show();
                                   Intent intent = new Intent(getActivity(), MainActivity.class);
                                   startActivity(intent);
                               }
                               
                               @Override
                               protected void _onCompleted() {
                               }
                               
                               @Override
                               protected void _onError(final String message) {
                                   Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
                                           .show();
                                   Log.e("message", "" + message);
                               }
                           }
                );
    }
    
    /**
     * 上拉/下拉监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener =
            new PullToRefreshBase.OnRefreshListener<ListView>() {
                // A pull down always reloads page 1 and the user's own rank, the same pair of
                // requests that onResume issues.
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page = 1;
                    GetRank(page);
                    if (headView != null) {
                        GetSelfInfo();
                    }
                }
                
                // Pull-up loading is turned off in onCreateView; if it fires anyway, this only
                // closes both refresh indicators and loads nothing.
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                }
            };
    
    /**
     * 分页加载
     */
    private void GetRank(final int page) {
        // The page number is wrapped in SkinTipsBeforeBean and sent as its JSON tree.
        SkinTipsBeforeBean skinTipsBeforeBean = new SkinTipsBeforeBean(page);
        JsonElement j = new Gson().toJsonTree(skinTipsBeforeBean);
        Observable<RankUserAfterBean> fromNetwrok =
                Api.getDefault().GetRank(j).compose(RxHelper.<RankUserAfterBean> handleResult());
        fromNetwrok
                .subscribe(new RxSubscribe<RankUserAfterBean>(getActivity(), "正在请求数据") {
                               
                               @Override
                               protected void _onNext(RankUserAfterBean benefits) {
                                   // On page 1 the header shows the first user's head, cover and
                                   // nickname, and the adapter's rows are replaced with the whole
                                   // response list. On later pages a non-empty response is
                                   // appended instead. For example, if page 1 returns users A and
                                   // B, the header shows A's images and "A's nickname占领了封面", and
                                   // the list shows A and B.
                                   list_rank.clear();
                                   if (page == 1) {
                                       list_rank = benefits.users;
                                       // An empty first page leaves the header as it was but still
                                       // clears the adapter via updateRes.
                                       if (headView != null && !list_rank.isEmpty()) {
                                           if (!TextUtils.isEmpty(list_rank.get(0).getHead())) {
                                               ImageLoader.getInstance()
                                                       .loadImage(civBeautyrankTop, list_rank.get(0).getHead());
                                           }
                                           if (!TextUtils.isEmpty(list_rank.get(0).getCover())) {
                                               ImageLoader.getInstance()
                                                       .loadImage(sdv_beautyrank_bg, list_rank.get(0).getCover());
                                           }
                                           tvBeautyrankTop.setText(list_rank.get(0).getNick() + "占领了封面");
                                       }
                                       beautyRankAdapter.updateRes(list_rank);
                                   } else {
                                       if (benefits.users.size() > 0) {
                                           list_rank.clear();
                                           list_rank = benefits.users;
                                           beautyRankAdapter.addRes(list_rank);
                                       }
                                   }
                                   // The "last updated" label is refreshed after every successful
                                   // response, whichever branch ran.
                                   setLastUpdateTime();
                               }
                               
                               // Both the success and error paths close both refresh indicators,
                               // so a pull never stays stuck in the loading state.
                               @Override
                               protected void _onCompleted() {
                                   mPullListView.onPullDownRefreshComplete();
                                   mPullListView.onPullUpRefreshComplete();
                               }
                               
                               @Override
                               protected void _onError(final String message) {
                                   Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                   Log.e("message", "" + message);
                                   mPullListView.onPullDownRefreshComplete();
                                   mPullListView.onPullUpRefreshComplete();
                               }
                           }
                );
    }
    
    
    /**
     * 获取个人排行信息
     */
    private void GetSelfInfo() {
        Observable<RankUserInfoAfterBean> fromNetwrok =
                Api.getDefault().GetSelfInfo().compose(RxHelper.<RankUserInfoAfterBean> handleResult());
        fromNetwrok
                .subscribe(new RxSubscribe<RankUserInfoAfterBean>(getActivity(), "正在请求数据") {
                               
                               @Override
                               protected void _onNext(RankUserInfoAfterBean benefits) {
                                   if (!TextUtils.isEmpty(benefits.selfUser.getHead())) {
                                       ImageLoader.getInstance().loadImage(civSelfrankImg, benefits.selfUser.getHead());
                                   }
                                   tvSelfrankName.setText(benefits.selfUser.getNick());
                                   tvSelfrankNum.setText("" + benefits.selfUser.getScore());
                                   tvSelfrankRank.setText("第" + benefits.selfUser.getRankShow() + "名");
                                   // Ranks 1, 2 and 3 show crown1, crown2 or crown3 and colour the
                                   // score gold, silver or copper. Every other value hides the
                                   // crown and uses textblack2. For example, rankShow 2 gives
                                   // crown2, a silver score and the label "第2名".
                                   switch (benefits.selfUser.getRankShow()){
                                       case 1:{
                                           tvSelfrankNum.setTextColor(getResources().getColor(R.color.textgold));
                                           ivSelfrankCrown.setImageResource(R.drawable.crown1);
                                           ivSelfrankCrown.setVisibility(View.VISIBLE);
                                       }
                                       break;
                                       case 2:{
                                           ivSelfrankCrown.setImageResource(R.drawable.crown2);
                                           tvSelfrankNum.setTextColor(getResources().getColor(R.color.textsilver));
                                           ivSelfrankCrown.setVisibility(View.VISIBLE);
                                       }
                                       break;
                                       case 3:{
                                           ivSelfrankCrown.setImageResource(R.drawable.crown3);
                                           tvSelfrankNum.setTextColor(getResources().getColor(R.color.textcopper));
                                           ivSelfrankCrown.setVisibility(View.VISIBLE);
                                       }
                                       break;
                                       default:{
                                           tvSelfrankNum.setTextColor(getResources().getColor(R.color.textblack2));
                                           ivSelfrankCrown.setVisibility(View.GONE);
                                       }
                                       break;
                                   }
                               }
                               
                               @Override
                               protected void _onCompleted() {
                               }
                               
                               @Override
                               protected void _onError(final String message) {
                                   Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                   Log.e("message", "" + message);
                               }
                           }
                );
    }
    
    /**
     * 获得当前时间并显示
     */
    private void setLastUpdateTime() {
        // Formats the current time in milliseconds with DataUtil and shows it as the list's
        // last-updated label.
        String text = DataUtil.getTimeByCurrentTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }
    
    /**
     * Reloads page 1 and the user's rank every time the fragment resumes, as long as a token is
     * stored. Because onResume follows onCreateView, the first display of a signed-in user sends
     * these requests twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断当前用户是否登录
        if (SPManager.getString(MyApplication.getContext(), "userToken", "")
                .length() != 0) {
            if (headView != null) {
                GetSelfInfo();
            }
            page = 1;
            GetRank(page);
        }
    }
}
