/*
 * Hosts ChooseGameFragment in a single fragment container under a white title bar, with immersive
 * status and navigation bar colours. BaseFragmentActivity gets the layout and the container id
 * through getLayoutId and getContainerId. onCreate then wires the title bar and shows the fragment
 * without a transition.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.rebindgames.fragment.ChooseGameFragment;
import com.evmebex.widgets.TitleBarWhite;

public class GroupThemeActivity extends BaseFragmentActivity{
    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
                , true);
    }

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
        // The title bar is found in the container layout and stored in the inherited titleBar
        // field before the base class initialises it.
        titleBar = (TitleBarWhite) this.findViewById(R.id.fragment_container_TB);
        super.initTitleBar(titleBar);
        showFragmentNoAnimation(ChooseGameFragment.newInstance(6, -1));
    }

    @Override
    public void finish() {
        super.finish();
    }
}
