package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.contract.login.LoginPresenter;
import com.evmebex.android.relogins.contract.login.LoginView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.LoginPresenterImpl;
import com.evmebex.project.prefs.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录: sends an SMS (or voice) code to the number and logs in with it. The code button
 * counts down 60 seconds after each code sent.
 */
public class VerificationCodeLoginsFragment extends BaseMvpFragment implements LoginView {

    public static final String TAG = VerificationCodeLoginsFragment.class.getSimpleName();

    private TextView tvPhoneShow;
    private EditText cetVerification;
    private TextView tvSendCode;
    private TextView tvVoiceCode;
    private TextView tvLogin;

    private String phoneNumber;
    private String areaCode;
    private CountDownTimer countDownTimer;

    /**
     * Same argument order and keys as PassWordLoginsFragment.newInstance.
     */
    public static VerificationCodeLoginsFragment newInstance(String areaCode, String phoneNumber) {
        VerificationCodeLoginsFragment fragment = new VerificationCodeLoginsFragment();
        Bundle args = new Bundle();
        args.putString("mPhoneNumber", phoneNumber);
        args.putString("mAreaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public LoginPresenter buildPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("mPhoneNumber", "");
        areaCode = getArguments().getString("mAreaCode", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_verification_code_login, container, false);
        tvPhoneShow = (TextView) view.findViewById(R.id.tv_phone_show);
        cetVerification = (EditText) view.findViewById(R.id.cet_register_phone_verification);
        tvSendCode = (TextView) view.findViewById(R.id.tv_bind_phone_send_verification_code);
        tvVoiceCode = (TextView) view.findViewById(R.id.tv_register_get_voice_code);
        tvLogin = (TextView) view.findViewById(R.id.tv_register_phone_login);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().goBack();
            }
        });
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) presenter).sendLoginCode(areaCode + phoneNumber, 0);
            }
        });
        tvVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) presenter).sendLoginCode(areaCode + phoneNumber, 1);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = cetVerification.getText().toString().trim();
                if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
                    ((LoginPresenter) presenter).loginWithCode(areaCode, phoneNumber, code);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvPhoneShow.setText(areaCode + " " + phoneNumber);
        updateLoginButton("");
        cetVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The login button is live once a code of 4 or more characters is typed.
     */
    private void updateLoginButton(String code) {
        if (code.trim().length() >= 4) {
            tvLogin.setClickable(true);
            tvLogin.setBackgroundResource(R.drawable.btn_login_text);
            tvLogin.setTextColor(getResources().getColor(R.color.color_0C6D5C));
        } else {
            tvLogin.setClickable(false);
            tvLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
            tvLogin.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(false);
                    tvSendCode.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText(getString(R.string.a_0327));
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (presenter != null) {
            ((LoginPresenter) presenter).cancelRequestOnDestroy();
        }
        tvSendCode = null;
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onResendCode() {
        startCountDown();
        ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0335));
    }

    @Override
    public void onLoginSuccess() {
        PreferenceUtil.putString(getContext(), "login_phone", phoneNumber);
        PreferenceUtil.putString(getContext(), "login_code", areaCode);
        PreferenceUtil.putLong(getContext(), "newscorepoptime", System.currentTimeMillis() / 1000);
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        startActivity(new Intent(getContext(), MainActivity.class));
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    @Override
    public void onPasswordValidated(ValidatePasswordResultEntity result) {
    }
}
