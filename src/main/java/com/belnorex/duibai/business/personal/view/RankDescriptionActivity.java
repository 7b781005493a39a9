/*
 * Shows the rank description screen: a title over a transparent bar, the stored user avatar, and a
 * button labelled with the rank name picked by the rankId intent extra. Tapping the back button
 * returns through onBackPressed.
 */
package com.belnorex.duibai.business.personal.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;

public class RankDescriptionActivity extends BaseActivity {

    @Bind(R.id.srank_desc_vatar)
    SimpleDraweeView srankDescVatar;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.btn_srank_desc)
    Button btnSrankDesc;

    private String rankId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_rank_description);
        ButterKnife.bind(this);
        tvTitletxt.setText("等级说明");
        rlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The avatar URL is read from shared preferences under the key userHead before it is
        // handed to the image loader.
        String headerUrl = SPManager.getString(MyApplication.getContext(), "userHead", "");
        ImageLoader.getInstance().loadImage(srankDescVatar, headerUrl);
        rankId = getIntent().getStringExtra("rankId");
        // rankId must be present, since a switch on a null String throws NullPointerException.
        // Values other than 1, 2 or 3 leave the button with its layout text.
        switch (rankId) {
            case "1":
                btnSrankDesc.setText("美女");
                break;
            case "2":
                btnSrankDesc.setText("女神");
                break;
            case "3":
                btnSrankDesc.setText("天使");
                break;
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ll_title_back)
    public void onClick() {
        super.onBackPressed();
    }


    /**
     * Binding runs again after super.onCreate returns, so the fields refer to views of whatever
     * content view is set at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
