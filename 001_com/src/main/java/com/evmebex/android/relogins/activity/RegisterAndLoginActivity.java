package com.evmebex.android.relogins.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.relogins.fragment.LoginAndRegisterSelectFragment;
import com.evmebex.android.relogins.fragment.LoginsFragment;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * Register and login host. It opens on the login choice (third-party accounts or phone), or on the
 * phone page when a caller asks for it: "pageTarget" 1 with "countryCode" and "phoneNumber", or
 * "form" 2 with the number stored at the last login.
 */
public class RegisterAndLoginActivity extends BaseFragmentActivity {

    public static final String TAG = RegisterAndLoginActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    protected void initView() {
        showFragmentNoAnimation(firstFragment(getIntent()));
    }

    private Fragment firstFragment(Intent intent) {
        if (intent != null && intent.getIntExtra("pageTarget", 0) == 1) {
            return LoginsFragment.newInstance(intent.getStringExtra("countryCode"), intent.getStringExtra("phoneNumber"));
        }
        if (intent != null && intent.getIntExtra("form", 0) == 2) {
            String phone = PreferenceUtil.getString(this, "login_phone", "");
            String code = PreferenceUtil.getString(this, "login_code", "");
            return LoginsFragment.newInstance(TextUtils.isEmpty(code) ? null : code, phone);
        }
        return new LoginAndRegisterSelectFragment();
    }
}
