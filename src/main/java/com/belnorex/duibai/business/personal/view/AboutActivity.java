/*
 * Shows an about screen with a title, a version label, a back control and a telephone entry.
 * initView inflates the layout and binds the views, and initData then fills in the texts. onClick
 * either goes back or asks for confirmation before placing a call to a fixed number.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.common.base.BaseActivity;
import com.belnorex.duibai.R;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    /**
     * Relies on initView having already bound the views; run before it, these calls would
     * dereference null fields.
     */
    @Override
    public void initData() {
        tvTitletxt.setText(getResources().getString(R.string.personal_about_us));
        // The version text is the string resource followed by a literal in code, so changing the
        // shown version means editing this line.
        tvVersion.setText(getResources().getString(R.string.app_version) + "1.2.5");
    }

    @OnClick({R.id.ll_title_back, R.id.tv_telephone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:

                super.onBackPressed();
                break;
            case R.id.tv_telephone:

                new AlertDialog.Builder(this)
                        .setMessage("是否拨打客服电话")
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which is why the dialog asks first; the cancel button
                                // has no listener and only dismisses.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), null)
                        .show();
                break;
        }
    }
}
