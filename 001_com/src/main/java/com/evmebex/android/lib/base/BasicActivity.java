package com.evmebex.android.lib.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public abstract class BasicActivity extends AppCompatActivity {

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
