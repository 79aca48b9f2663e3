/*
 * Shows the about screen: a title bar with the about title, the app version after a prefix string,
 * and a build-time line that is visible only when AppMaster reports the platform "x86".
 * Long-pressing the logo toasts the channel, the current user id and the JS bundle version.
 * initData and initView are BaseActivity hooks that fill the title bar and the version views. The
 * lifecycle overrides only call through to the superclass.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmebex.android.R;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

public class AboutActivity extends BaseActivity {

    @BindView(R.ViewIds.titlebarWhite)
    TitleBarWhite titleContainer;

    private TextView buildTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation and captured by the listener, so the toast always shows the value
        // from when the screen opened.
        final String jsBundleVersion = AppVersionUtil.getJsBundleVersion(this);
        // 长按 logo 显示渠道、用户 id 及 RN bundle 版本
        findViewById(R.ViewIds.logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showToast(AboutActivity.this, "Channel:" + AppMaster.getInstance().getChannel() + "\r" + "Id:" + UserSession.getUserId() + "\r" + "rn_jsbundle_version:" + jsBundleVersion);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Both bar colours are resolved through the application context; the status area gets
        // colorPrimary and the navigation area gets colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
                , true);
    }

    @Override
    public void initData() {
        // titleBar is not declared in this class; it is looked up here and handed to the base
        // class so that setActionTitle has a bar to write into.
        titleBar = (TitleBarWhite) findViewById(R.ViewIds.titlebarWhite);
        super.setTitleBar(titleBar);
        setActionTitle(getString(R.string.about_title));
    }

    @Override
    public void initView() {
        String version = AppVersionUtil.getAppVersion();
        TextView versionTxt = (TextView) findViewById(R.ViewIds.version);
        versionTxt.setText(getResources().getString(R.string.version_prefix) + version);
        buildTimeView = (TextView) findViewById(R.ViewIds.buildTime);
        String appId = AppMaster.getInstance().getPlatform();
        // Calling equals on the literal keeps a null platform from throwing; a null platform just
        // hides the build-time line.
        if ("x86".equals(appId)) {
            buildTimeView.setText(ResUtil.getString(R.string.build_time_format,
                    new Object[]{"2019-01-30 17:01:33"}));
            buildTimeView.setVisibility(View.VISIBLE);
        }else {
            buildTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
