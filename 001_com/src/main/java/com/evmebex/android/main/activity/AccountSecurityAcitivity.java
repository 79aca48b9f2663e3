/*
 * Account-security screen with two rows. The change-phone row opens UpdataPassWordActivity with
 * the extra mFrom_where = 5. The cancellation row opens BaseGreenWebViewActivity on the
 * account-revoke page passed as webview_url. On each resume the stored user phone number is shown
 * with its middle four digits masked.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

public class AccountSecurityAcitivity extends BaseActivity {
    private RelativeLayout changePhoneLayout;
    private TextView changePhoneText;
    private RelativeLayout cancellationLayout;

    @Override
    protected void initView() {
        changePhoneLayout = (RelativeLayout) findViewById(R.id.change_phone_rl);
        cancellationLayout = (RelativeLayout) findViewById(R.id.permanent_cancellation_rl);
        changePhoneText = (TextView) findViewById(R.id.change_phone_tv);
        changePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSecurityAcitivity.this, UpdataPassWordActivity.class);
                // The int is read by the receiving screen under the key mFrom_where.
                intent.putExtra("mFrom_where", 5);
                startActivity(intent);
            }
        });
        cancellationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSecurityAcitivity.this, BaseGreenWebViewActivity.class);
                // The web view screen reads the page address under the key webview_url.
                intent.putExtra("webview_url", "https://h5.example/x/zh-cn/app/revoke.html");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number is read in onResume rather than initView, so it is fetched again whenever the
        // screen returns to the foreground, for example after the change-phone screen closes.
        String userAcount = UserSession.getUserPhone();
        if (!StringUtils.isEmpty(userAcount)) {
            // 隐藏手机号中间四位
            String phone = userAcount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // When the stored phone is empty the text view keeps its layout text.
            changePhoneText.setText(phone);
        }
    }

    @Override
    public void onInitView() {
        super.titleBar = (TitleBarWhite) findViewById(R.id.titlebarWhite);
        super.setupTitleBar(super.titleBar);
        setActionTitle(getString(R.string.a_2505));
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
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }
}
