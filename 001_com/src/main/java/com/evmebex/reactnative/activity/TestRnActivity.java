package com.evmebex.reactnative.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.evmebex.reactnative.base.BaseReactActivity;

/**
 * Test screen for React Native pages: hosts TestRNPFragment with the intent's extras.
 */
public class TestRnActivity extends BaseReactActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), TestRNPFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
