/*
 * Plain activity that shows the tip layout without a title bar and closes from its one button.
 */
package com.belnorex.duibai.business.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belnorex.duibai.R;

/**
 * Dialog-style help screen with a short usage tip; slides out to the bottom when closed.
 */
public class DialogSkinCareTipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_skin_care_tip);
        findViewById(R.id.bt_skin_care_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the slide-down exit animation replaces the default
                // one; 0 leaves the screen underneath unanimated.
                overridePendingTransition(0, R.anim.activity_out_from_buttom);
            }
        });
    }
}
