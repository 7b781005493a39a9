/*
 * Shows a web page in a WebView under a custom title bar, with an optional share button. Callers
 * use the static starters, which pack the URL and share flag into Intent extras. onCreate reads
 * those extras and sets up the WebView. Page titles reported by the chrome client update both the
 * title bar and mTitle. The share tap then sends mTitle and mURL to ThirdShareUtils.
 */
package com.belnorex.duibai.business.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.duibai.R;
import com.belnorex.duibai.util.ThirdShareUtils;
import com.umeng.socialize.media.UMImage;

public class WebActivity extends AppCompatActivity {
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.webView)
    WebView webView;

    /**
     * Title used for sharing; it is null when started without a webTitle extra, until the page
     * reports a title.
     */
    private String mTitle;
    private String mURL;
    /**
     * Set only from the Intent, with false when the extra is absent.
     */
    private boolean isShareWeb;

    @Bind(R.id.ll_title_right)
    LinearLayout ll_title_right;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        this.context = this;

        //接收参数
        mTitle = getIntent().getStringExtra("webTitle");
        mURL = getIntent().getStringExtra("webUrl");
        isShareWeb = getIntent().getBooleanExtra("isShareWeb", false);

        // The title passed in is never displayed; the bar stays blank until onReceivedTitle fills
        // it.
        tvTitletxt.setText("");

        // The share icon is only made visible here; without the flag it keeps its layout
        // visibility, while the container stays clickable.
        if (isShareWeb) {
            ivTitleRight.setImageResource(R.drawable.ic_share);
            ivTitleRight.setVisibility(View.VISIBLE);
        }

        // Every load skips the cache, so each open fetches the page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A non-empty title replaces mTitle for sharing. An empty one shows the app name
                // but keeps the previous mTitle.
                if (!TextUtils.isEmpty(title)) {
                    mTitle = title;
                    tvTitletxt.setText(title);
                } else {
                    tvTitletxt.setText(getString(R.string.app_name));
                }
            }
        });
        webView.loadUrl(mURL);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps every navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    /**
     * 带标题 内部跳转
     *
     * @param context
     * @param title
     * @param url
     * @param isShareWeb 是否是分享链接 如果是 则显示分享按钮
     */
    @Deprecated
    public static void startWebView(Context context, String title, String url, boolean isShareWeb) {
        // Sends the given title as webTitle, but onCreate only uses it as the share title until
        // the page supplies its own.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webTitle", title);
        intent.putExtra("webUrl", url);
        intent.putExtra("isShareWeb", isShareWeb);
        context.startActivity(intent);
    }


    /**
     * 只有url的网页跳转（自动获取标题）
     *
     * @param context
     * @param url
     * @param isShareWeb 是否是分享链接 如果是 则显示分享按钮
     */
    public static void startWebView(Context context, String url, boolean isShareWeb) {
        // With no webTitle extra, mTitle starts as null.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("isShareWeb", isShareWeb);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_title_back, R.id.ll_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                // Closes the screen rather than stepping back through the WebView's history.
                onBackPressed();
                break;
            case R.id.ll_title_right:
                // The share body is two spaces, and the title and link come from the current page
                // state.
                String text = "  ";
                String title = mTitle;
                String targetUrl = mURL;
                // The app launcher icon serves as the share thumbnail.
                UMImage umImage = new UMImage(this, R.mipmap.ic_launcher);
                ThirdShareUtils shareUtils = new ThirdShareUtils(context);
                shareUtils.thirdShare(this, text, title, umImage, targetUrl);
                break;
        }
    }
}
