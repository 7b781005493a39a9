/*
 * Settings screen whose rows open the feedback and about screens, go back, or clear the app cache
 * directory after a confirm dialog. The cache size shown in tvCache is measured by checkCache on
 * every onResume and again after a successful clear, so the label is current whenever the screen
 * comes back into view. All clicks enter through onClick, which branches on the view id.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.utils.FileUtil;
import com.belnorex.duibai.R;

public class MoreSettingActivity extends BaseActivity {
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;//返回
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;//标题
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;//意见反馈
    @Bind(R.id.tv_cache)
    TextView tvCache;//缓存文件大小
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;//清除缓存
    @Bind(R.id.rl_about_us)
    RelativeLayout rlAboutUs;//关于我们

    @Override
    public void initView() {
        setContentView(R.layout.activity_more_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.rl_feedback, R.id.rl_clear_cache, R.id.rl_about_us, R.id.ll_title_back})
    public void onClick(View view) {
        Intent intent;
        // Any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.rl_feedback:
                intent = new Intent(MoreSettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:
                new AlertDialog.Builder(MoreSettingActivity.this)
                        .setMessage("确认清除缓存？")
                        .setPositiveButton(getString(R.string.button_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // deleteAbsoluteDir reports its result as a boolean. True
                                        // re-measures the directory so the label updates; false
                                        // leaves the old label in place and shows a failure toast.
                                        if (new FileUtil().deleteAbsoluteDir(getApplicationContext().getCacheDir().getAbsolutePath())) {
                                            checkCache();
                                        } else {
                                            Toast.makeText(MoreSettingActivity.this, "清除缓存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.button_cancel), null)
                        .show();
                break;
            case R.id.rl_about_us:
                intent = new Intent(MoreSettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //获取缓存文件的大小
    private void checkCache() {
        try {
            // The size comes back as an already formatted String and is shown as is. Any exception
            // while measuring leaves the label empty rather than showing the old value.
            String size = new FileUtil().getAbsoluteDirFileSize(getApplicationContext().getCacheDir().getAbsolutePath());
            Log.e(TAG, getApplicationContext().getCacheDir().getAbsolutePath() + "  " + size);
            tvCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
            tvCache.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCache();
    }
}
