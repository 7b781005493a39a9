/*
 * Shows the guide layout and, when its start button is tapped, opens MainActivity.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;

/**
 * First-run welcome screen; its button leads on to MainActivity.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing here takes the guide off the back stack, so pressing back in
                // MainActivity does not bring this screen up again.
                finish();
            }
        });
    }
}
