/*
 * Shows ChooseGameFragment, built with the arguments 4 and -1, in a single fragment container
 * under a white title bar, and leaves with a slide-to-bottom exit animation.
 */
package com.evmebex.android.gamearea.activity;

import android.os.Bundle;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.rebindgames.fragment.ChooseGameFragment;

public class GameSwitchActivity extends BaseFragmentActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarWhite) this.findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        addFragment(ChooseGameFragment.newInstance(4,-1));
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so this pair of animations replaces the default transition of
        // the closing screen.
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }
}
