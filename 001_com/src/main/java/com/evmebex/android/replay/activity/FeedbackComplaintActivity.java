package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.replay.fragment.FeedbackComplaintFragment;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.widgets.TitleBarWhite;

/**
 * Hosts the complaint about an order; the order (an OrderDetailBean) comes as the extra
 * "order_detail" and the fragment returns the updated order as the result.
 */
public class FeedbackComplaintActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_complaint;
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
        titleBar.setTitleBarWithLeftImage(getString(R.string.order_complaint_title));
        if (savedInstanceState == null) {
            FeedbackComplaintFragment fragment = new FeedbackComplaintFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
        }
    }
}
