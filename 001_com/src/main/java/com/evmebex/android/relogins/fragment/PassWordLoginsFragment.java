/*
 * Runs a password login screen for a phone number and area code that arrive as fragment arguments.
 * onCreateView inflates and binds the layout, and onActivityCreated then adds a watcher that turns
 * the login button on only once the password passes five characters. Every bound click goes
 * through onViewClicked: go back, show or hide the password, switch to verification-code login
 * with the same number, or hand the three values to the LoginPresenter. The presenter answers
 * through the LoginView callbacks, and only a successful login acts: it saves the number and area
 * code, opens MainActivity and finishes the host activity.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.contract.login.LoginPresenter;
import com.evmebex.android.relogins.contract.login.LoginView;
import com.evmebex.android.relogins.presenter.LoginPresenterImpl;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的用途　密码登录
 */
public class PassWordLoginsFragment extends BaseMvpFragment implements LoginView {

    @BindView(R.id.back)
    ImageView imBack;
    /**
     * Password input, bound to the cet_register_phone id; its text is read when the eye icon is
     * toggled and when login is clicked.
     */
    @BindView(R.id.cet_register_phone)
    ClearEditText cetPassWord;
    @BindView(R.id.iv_register_password)
    ImageView ivRegisterPassword;
    @BindView(R.id.tv_login_verification_code)
    TextView tvLoginVerificationCode;
    /**
     * Login button; the password watcher sets its clickable state, background and text colour on
     * every text change.
     */
    @BindView(R.id.tv_register_phone_login)
    TextView tvRegisterPhoneLogin;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields are
     * null after that.
     */
    Unbinder unbinder;
    /**
     * Filled in onCreate from the arguments, defaulting to empty strings; if either stays empty,
     * the login click does nothing.
     */
    private String phoneNumber, areaCode;
    private CommonDialog dialog;
    /**
     * Stops a second error dialog from stacking on one already shown; only the dialog's positive
     * button sets it back to false.
     */
    private boolean dialogShowing = false;
    /**
     * Starts false to match the masked input; the eye icon flips it and picks the transformation
     * method from it.
     */
    private boolean passwordVisible = false;
    public static final String TAG = PassWordLoginsFragment.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    /**
     * The argument keys here must match the ones onCreate reads, or both values fall back to empty
     * strings.
     */
    public static PassWordLoginsFragment newInstance(String areaCode, String phoneNumber) {
        PassWordLoginsFragment fragment = new PassWordLoginsFragment();
        Bundle args = new Bundle();
        args.putString("mPhoneNumber", phoneNumber);
        args.putString("mAreaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The rest of the fragment casts presenter to LoginPresenter, so any override must return a
     * LoginPresenter.
     */
    public LoginPresenter buildPresenter() {
        return new LoginPresenterImpl();
    }


    @Override
    public void showError(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * Reports whether the fragment is still added to its activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        phoneNumber = getArguments().getString("mPhoneNumber", "");
        areaCode = getArguments().getString("mAreaCode", "");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_password_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Starts the login button as not clickable, then on every change compares the password length
     * with 5: for example, "abc123" has 6 characters and enables the button, and deleting one
     * character disables it again.
     */
    private void addPasswordWatcher() {
        tvRegisterPhoneLogin.setClickable(false);
        AppVersionUtil.setupEditText(cetPassWord);
        cetPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() > 5) {
                        tvRegisterPhoneLogin.setClickable(true);
                        tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
                        tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_0C6D5C));
                    } else {
                        tvRegisterPhoneLogin.setClickable(false);
                        tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
                        tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views the watcher touches already exist.
        addPasswordWatcher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings, then asks the presenter to cancel its request, so no
        // response reaches the now-released views.
        unbinder.unbind();
        if (presenter != null) {
            ((LoginPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    @OnClick({R.id.back, R.id.iv_register_password, R.id.tv_login_verification_code, R.id.tv_register_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getBaseActivity().goBack();
                break;
            case R.id.iv_register_password:
                // The text length is read first so the cursor can be put back at the end after the
                // transformation method changes.
                String string = cetPassWord.getText().toString();
                if (!passwordVisible) {
                    ivRegisterPassword.setImageResource(R.drawable.icon_pass_open_eye);
                    passwordVisible = true;
                    // Shows the password as plain text; the else branch masks it again with the
                    // password transformation.
                    cetPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cetPassWord.setSelection(string.length());
                } else {
                    ivRegisterPassword.setImageResource(R.drawable.icon_pass_colse_eye);
                    passwordVisible = false;
                    cetPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cetPassWord.setSelection(string.length());
                }
                break;
            case R.id.tv_login_verification_code:
                tvLoginVerificationCode.setTextColor(getResources().getColor(R.color.color_B8BDC6));
                // Passes the same area code and number on, so the user does not have to enter them
                // again.
                VerificationCodeLoginsFragment verificationCodeLoginsFragment = VerificationCodeLoginsFragment.newInstance(areaCode, phoneNumber);
                getBaseActivity().showFragment(verificationCodeLoginsFragment);
                break;
            case R.id.tv_register_phone_login:
                String pas = cetPassWord.getText().toString();
                // Calls the presenter only if the area code, number and password are all
                // non-empty; otherwise the click is ignored without feedback.
                if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(pas)) {
                    ((LoginPresenter) presenter).loginWithPassword(areaCode, phoneNumber, pas);
                }
                break;
        }
    }

    @Override
    public void showErrorDialog(String message) {
        // If a dialog is already up, the new message is dropped rather than shown.
        if (!dialogShowing) {
            dialog = new CommonDialog.Builder(getContext()).setTitle(ResUtil.getString(R.string.a3016))
                    .setContent(message).setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses only if the dialog exists and is still showing, then
                            // clears the flag so the next error can open a dialog.
                            if (dialog != null && dialog.isDialogShowing()) {
                                dialog.dismiss();
                            }
                            dialogShowing = false;
                        }
                    }).show();
            dialogShowing = true;
        }
    }

    @Override
    public void onLoginSuccess() {
        // Cancels any outstanding presenter request before leaving, then saves the number and area
        // code under login_phone and login_code.
        cancelPresenterRequest();
        PreferenceUtil.putString(((LoginView) getMvpView()).getContext(), "login_phone", phoneNumber);
        PreferenceUtil.putString(((LoginView) getMvpView()).getContext(), "login_code", areaCode);
        // Stores the time in whole seconds: for example, 12,345 ms is stored as 12.
        PreferenceUtil.putLong(((LoginView) getMvpView()).getContext(), "newscorepoptime", System.currentTimeMillis() / 1000);
        // Passes RegisterAndLoginActivity to AppManager, starts MainActivity, posts
        // EventProfileNeedBindGame and finishes the host activity last.
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    @Override
    public void onPasswordValidated(ValidatePasswordResultEntity validatePasswordResultEntity) {

    }

    @Override
    public void onPasswordValidationFailed(ValidatePasswordResultEntity validatePasswordResultEntity) {

    }

    @Override
    public void onLoginFailure() {

    }

    /**
     * Used on success; a null presenter is skipped, and it differs from onDestroyView, which calls
     * cancelRequestOnDestroy.
     */
    private void cancelPresenterRequest() {
        if (presenter != null) {
            ((LoginPresenter) presenter).cancelRequest();
        }
    }

}
