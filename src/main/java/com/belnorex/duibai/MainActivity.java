/*
 * Main screen with a bottom bar of four text tabs, each bound to one fragment in a shared
 * container. Each tab's index is its view tag; a click passes it to selectTab, which adds that
 * fragment the first time under tag "tab" plus the index, shows it later on, hides the others and
 * recolours the bar. The chosen index is saved with the instance state and restored on recreation,
 * and activity results are passed on to the UMShareAPI share library.
 */
package com.belnorex.duibai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belnorex.duibai.business.beautyrank.view.BeautyRankFragment;
import com.belnorex.duibai.business.home.view.HomeFragment;
import com.belnorex.duibai.business.personal.view.PersonalFragment;
import com.belnorex.duibai.business.tips.view.TipFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * Hosts the four top-level tabs; fragments are shown/hidden so each keeps its state.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String KEY_TAB = "tab";
    private static final int COLOR_SELECTED = Color.parseColor("#F47C9C");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    /**
     * Order matches the ids array and newFragment's switch: 0 home, 1 rank, 2 tips, 3 personal.
     */
    private final TextView[] tabs = new TextView[4];
    /**
     * -1 before any tab is chosen, so the first selectTab call never returns early.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] ids = {R.id.tv_tab_home, R.id.tv_tab_beautyrank, R.id.tv_tab_tip, R.id.tv_tab_personal};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        // After recreation the fragment manager already holds the fragments, found again by tag,
        // and the saved index decides which one is shown.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return BeautyRankFragment.getInstance();
            case 2:
                return TipFragment.getInstance();
            case 3:
                return PersonalFragment.getInstance();
            // Any index other than 1 to 3 falls back to the home fragment.
            default:
                return HomeFragment.getInstance();
        }
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Looking fragments up by tag instead of keeping them in fields lets fragments
            // restored after recreation be reused rather than added twice.
            Fragment f = fm.findFragmentByTag(KEY_TAB + i);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.fl_main_content, newFragment(i), KEY_TAB + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            tabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // commit only schedules the transaction; it runs on the main thread shortly after.
        ft.commit();
        current = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back under the same key to reselect the tab.
        outState.putInt(KEY_TAB, current);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library complete its pending share and login
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
