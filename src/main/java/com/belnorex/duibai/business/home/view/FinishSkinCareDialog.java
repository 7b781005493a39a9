/*
 * Activity shown as a dialog after a skin care session ends. It displays five stored skin values
 * as numbers and on a radar chart, plus the points gained. The values come from SPManager, while
 * only the share details come from the Intent. Tapping share fetches share content through
 * GetShareContentUtils, with this activity registered as the share listener. A successful share
 * calls the after-share endpoint and then opens MainActivity. A cancelled share opens MainActivity
 * directly. onActivityResult passes results on to the share SDK so those callbacks can happen.
 */
package com.belnorex.duibai.business.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.home.model.AfterShareAfterBean;
import com.belnorex.duibai.business.home.model.AfterShareBeforeBean;
import com.belnorex.duibai.business.home.model.SkinRecordSaveAfterBean;
import com.belnorex.duibai.util.GetShareContentUtils;
import com.belnorex.duibai.util.ThirdShareUtils;
import com.belnorex.duibai.view.radarchart.RadarView;
import com.umeng.socialize.UMShareAPI;

import rx.Observable;

/**
 * desc:完成肌肤护理的界面
 */

public class FinishSkinCareDialog extends Activity implements ThirdShareUtils.CustomUMShareListener {

    @Bind(R.id.btn_skin_care_finish_share)
    Button btnSkinCareFinishShare;
    @Bind(R.id.btn_home)
    Button btnHome;
    @Bind(R.id.tv_dialog_skin_care_title)
    TextView tvDialogSkinCareTitle;
    @Bind(R.id.tv_dialog_skin_care_content)
    TextView tvDialogSkinCareContent;
    @Bind(R.id.rl_dialog_skin_care)
    RelativeLayout rlDialogSkinCare;
    @Bind(R.id.dialog_skin_care_view)
    RadarView dialogSkinCareView;
    @Bind(R.id.tv_item_num_1)
    TextView tvItemNum1;
    @Bind(R.id.tv_item_num_3)
    TextView tvItemNum3;
    @Bind(R.id.tv_item_num_2)
    TextView tvItemNum2;
    @Bind(R.id.tv_item_num_4)
    TextView tvItemNum4;
    @Bind(R.id.tv_item_num_5)
    TextView tvItemNum5;
    /**
     * Filled from SPManager in onCreate with 0 as the default for each value.
     */
    public Float water;
    public Float elastic;
    public Float firmness;
    public Float melanin;
    public Float oil;
    /**
     * Null when the launching Intent has no "share" extra, which makes the share button do
     * nothing.
     */
    private SkinRecordSaveAfterBean.Share share;
    private int addScore;
    private int allScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finish_skin_care);
        ButterKnife.bind(this);
        // Stretches the window to full width with height fitting its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        share = (SkinRecordSaveAfterBean.Share) getIntent().getSerializableExtra("share");
        water = SPManager.getFloat(this, "water", 0f);
        elastic = SPManager.getFloat(this, "elastic", 0f);
        firmness = SPManager.getFloat(this, "firmness", 0f);
        melanin = SPManager.getFloat(this, "melanin", 0f);
        oil = SPManager.getFloat(this, "oil", 0f);
        addScore = SPManager.getInt(this, "addScore", 0);
        allScore = SPManager.getInt(this, "allScore", 0);

        // String concatenation of a Float prints its decimal form, for example 12.5f shows as
        // "12.5".
        tvItemNum1.setText(water + "");
        tvItemNum2.setText(elastic + "");
        tvItemNum3.setText(firmness + "");
        tvItemNum4.setText(melanin + "");
        tvItemNum5.setText(oil + "");
        tvDialogSkinCareContent.setText("本次护肤颜值共上升" + addScore + "点");

        // Finds the largest of the five values. With water 40, oil 30, elastic 60, firmness 20 and
        // melanin 10, max is 60 and the chart maximum is 72, so the top value reaches 60/72 of the
        // scale. If all values are 0, the maximum passed is 0.
        double max = 0;
        // Chart order is water, oil, elastic, firmness, melanin, which differs from the label
        // order above.
        double[] data = new double[]{water, oil, elastic, firmness, melanin};
        for (int i = 0; i < data.length; i++) {
            if (max < data[i])
                max = data[i];
        }

        dialogSkinCareView.setData(data);
        dialogSkinCareView.setMaxValue((float) (max * 1.2));
    }


    @OnClick({R.id.btn_home, R.id.btn_skin_care_finish_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skin_care_finish_share:
                // A new helper is built on every tap. Registering this activity as the listener
                // routes share results to onSuccess and onCancle below.
                GetShareContentUtils shareUtils = new GetShareContentUtils(FinishSkinCareDialog.this);
                shareUtils.thirdShareUtils.setListener(this);
                if (share != null) {
                    shareUtils.getShareContent(share.text, share.type, share.actionUrl);
                }
                break;

            case R.id.btn_home:
                // Opens MainActivity without finishing this activity.
                Intent intent = new Intent(FinishSkinCareDialog.this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享之后调用分享积分接口
     */
    private void afterShare() {
        AfterShareBeforeBean afterShareBeforeBean = new AfterShareBeforeBean();
        // Sends type "3" in the request body built from the bean.
        afterShareBeforeBean.setType("3");
        JsonElement element = new Gson().toJsonTree(afterShareBeforeBean);
        Observable<AfterShareAfterBean> fromNetwrok = Api.getDefault()
                .afterShare(element)
                .compose(RxHelper.<AfterShareAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<AfterShareAfterBean>(FinishSkinCareDialog.this, "正在请求数据") {
            @Override
            protected void _onNext(AfterShareAfterBean afterShareAfterBean) {
                // Shows the points added, then returns to MainActivity.
                Toast.makeText(getApplicationContext(), "分享成功啦！积分增长了:" + afterShareAfterBean.getAddPoint(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FinishSkinCareDialog.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // Errors only toast and log; the user stays on this screen.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                Log.e("message", message + "");
            }
        });
    }

    @Override
    public void onSuccess() {
        // The points request is sent only after the share reports success.
        afterShare();
    }

    @Override
    public void onCancle() {
        Intent intent = new Intent(FinishSkinCareDialog.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these results to complete its flow and report back to the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
