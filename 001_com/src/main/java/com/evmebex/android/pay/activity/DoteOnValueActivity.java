package com.evmebex.android.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The favour value: shows the amount passed in "mFavor" and leads to its withdrawal. A finished
 * withdrawal closes this screen with RESULT_OK, so the wallet reloads.
 */
public class DoteOnValueActivity extends BaseActivity {
    private static final int REQUEST_EXTRACT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dote_on_value;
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
    protected void initView() {
        TitleBarWhite titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(getString(R.string.dote_on_value_title));
        String favor = getIntent().getStringExtra("mFavor");
        ((TextView) findViewById(R.id.tv_love_value_num)).setText(favor == null ? "0" : favor);
        findViewById(R.id.mRollout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DoteOnValueActivity.this, ExtractDoteOnValueActivity.class), REQUEST_EXTRACT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXTRACT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
