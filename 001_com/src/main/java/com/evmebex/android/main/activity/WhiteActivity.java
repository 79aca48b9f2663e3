/*
 * Works as a pass-through screen: on creation it sets the stored main tab position to 5, forwards
 * the incoming "params" string extra to MainActivity, starts it and finishes itself, so it does
 * not stay in the back stack. Pause and resume are reported to the magicwindow Session.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.magicwindow.Session;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.project.prefs.PreferenceUtil;
import com.trello.rxlifecycle2.components.RxActivity;

@MLinkRouter(keys = {"common"})
public class WhiteActivity extends RxActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("AppManager", "addActivity: ---  WhiteActivity");
        launchMainActivity();
    }

    private void launchMainActivity() {
        // Reads through this activity but writes through the app context, and skips the write when
        // the value is already 5.
        if (PreferenceUtil.getInt(this, "main_tab_fragment_postion", 0) != 5) {
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "main_tab_fragment_postion", 5);
        }
        // Null when the launching intent has no params, and passed on as null.
        String param = this.getIntent().getStringExtra("params");
        Intent i = new Intent();
        i.setClass(this, MainActivity.class);
        i.putExtra("params", param);
        startActivity(i);
        finish();
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }
}
