package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventMasterStatusChanged;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.replay.fragment.MasterFragment;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The master centre: the master's income and order settings (MasterFragment), from where the take
 * order centre opens. A change of the master's status reloads the page.
 */
public class MasterActivity extends BaseFragmentActivity {

    private MasterFragment masterFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_master;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarWhite titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_2566));
        if (savedInstanceState == null) {
            masterFragment = MasterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), masterFragment).commit();
        } else {
            masterFragment = (MasterFragment) getSupportFragmentManager().findFragmentById(getContainerId());
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventMasterStatusChanged event) {
        if (masterFragment != null && masterFragment.isAdded()) {
            masterFragment.refreshData();
        }
    }
}
