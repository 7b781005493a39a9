/*
 * Shows an update prompt as a titleless activity with two buttons. Confirm sends an ACTION_VIEW
 * intent for a fixed web address, and cancel closes the screen with a slide-out animation.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.duibai.R;

public class DialogUpVersionActivity extends Activity {
    @Bind(R.id.bt_update_sure)
    Button btUpdateSure;
    @Bind(R.id.bt_update_cancel)
    Button btUpdateCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);  //将窗口的标题栏去掉
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_up_version);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_update_sure)
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.25pp.com/android/detail_7735619/");
        intent.setData(content_url);
        // The prompt is not finished here, so it is still shown when the user returns from the
        // viewer.
        startActivity(intent);
    }

    @OnClick(R.id.bt_update_cancel)
    public void onCancelClick() {
        this.finish();
        // Passing 0 as the enter animation leaves the screen beneath unanimated while this one
        // leaves with activity_out_from_buttom.
        this.overridePendingTransition(0, R.anim.activity_out_from_buttom);
    }


}
