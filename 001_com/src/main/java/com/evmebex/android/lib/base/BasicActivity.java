package com.evmebex.android.lib.base;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evmebex.android.lib.utils.AppManager;

/**
 * Root of the app's activities: each one is on AppManager's stack from creation to destruction.
 */
public abstract class BasicActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAddToAppManager()) {
            AppManager.getAppManager().addActivity(this);
        }
    }

    /**
     * False keeps the screen off AppManager's stack, so closing the others leaves it open.
     */
    protected boolean isAddToAppManager() {
        return true;
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Clicks on the views this activity listens to; a screen that listens overrides it.
     */
    @Override
    public void onClick(View v) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * False once the activity is finishing or destroyed.
     */
    public boolean isAlived() {
        return !isFinishing() && !isDestroyed();
    }
}
