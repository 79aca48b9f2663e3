package com.evmebex.reactnative.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that host React Native views. It keeps the activity stack of those screens,
 * which the native module pops when JavaScript asks to close a page.
 */
public abstract class ReactNativeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Whether the screen draws behind a coloured status bar.
     */
    public boolean isImmersive() {
        return false;
    }
}
