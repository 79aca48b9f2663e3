/*
 * Shows a screen built from the activity_favorvalue layout under a white title bar with a
 * string-resource title, using the same immersive primary and navigation colors as the other
 * activities here.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.widgets.TitleBarWhite;

public class MyFavorValueActivity extends BaseFragmentActivity {

    TitleBarWhite titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is looked up by hand rather than bound, so the layout must contain
        // fragment_container_TB or the next line has no title bar to set.
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_2397));
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorvalue;
    }
}
