/*
 * Resets or changes an account password using a phone verification code, handing the user's input
 * to a ResetPasswordContract presenter and reacting to its callbacks. A "modifypswd" intent extra
 * picks the mode. Change mode shows the stored phone as a fixed label and closes on success. Reset
 * mode takes an editable phone number and, on success, moves to MainActivity. Asking for a text or
 * voice code starts a Timer that ticks once per second; each tick goes through a Handler, reads
 * the countdown held by MyApplication and updates the resend label. The country code comes from
 * its label or from SelectCountryActivity and is prepended to the phone when a code is requested.
 */
package com.evmebex.android.relogins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.bind.GpsUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.relogins.contract.ResetPasswordContract;
import com.evmebex.android.relogins.presenter.ResetPasswordPresenter;
import com.evmebex.base.AppConfig;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of the reset-password contract. Each click handler shows the loading dialog and then
 * calls the presenter made by createPresenter, which answers through onCodeSent, onResetSuccess,
 * showError, onCodeExpired and the dialog methods.
 */
public class LoginResetPasswordActivity extends BaseMvpActivity<ResetPasswordContract.View, ResetPasswordContract.Presenter> implements ResetPasswordContract.View {

    public static final String TAG = LoginResetPasswordActivity.class.getSimpleName();
    @BindView(R.id.login_register_head_tv)
    TextView loginRegisterHeadTv;
    @BindView(R.id.register_phone_number_et)
    ClearEditText registerPhoneET;
    @BindView(R.id.register_send_verification_code_tv)
    TextView registerSendVerificationCodeTV;
    @BindView(R.id.register_phone_verification_code_et)
    ClearEditText registerPhoneVerificationCodeET;
    @BindView(R.id.register_phone_pasd_et)
    ClearEditText registerPhonePasdET;
    @BindView(R.id.register_new_phone_pasd)
    TextView registerNewPhonePasd;
    @BindView(R.id.register_finish_bn)
    TextView registerFinishBN;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.register_show_pasd_img)
    ImageView reginsterShowPasdImg;
    @BindView(R.id.register_phone_rl)
    RelativeLayout registerPhoneRL;
    @BindView(R.id.phone_tv)
    TextView phoneTV;
    @BindView(R.id.register_phone_info_rl)
    View registerPhoneInfoRL;
    /**
     * True in change-password mode, read once from the "modifypswd" extra. It decides where
     * getCode, getVoiceCode and startValidateCode read the phone from, and what onResetSuccess
     * does.
     */
    private boolean isModifyPassword;
    /**
     * 0 for a text code and 1 for a voice code. It is set just before sendCode and read back in
     * onCodeSent to pick the toast.
     */
    private int codeType;
    private final int unusedFlag = 2;
    /**
     * Repeating timer that drives the countdown. startCountdown creates it, and cancelCountdown or
     * stopCountdown reset it to null, so a non-null value means ticks are still being posted.
     */
    private Timer countdownTimer;
    private Handler handler;
    /**
     * Phone digits as last read from the screen, without the country prefix.
     */
    private String inputPhone;
    /**
     * Dialing prefix taken from the country label or from the picker result. It stays null until
     * one of those sets it.
     */
    private String countryCode;
    /**
     * Phone passed in the "PhoneNumber" extra, used only to prefill the editable field in reset
     * mode.
     */
    private String intentPhone;
    /**
     * Exit confirmation dialog. showExitConfirmDialog dismisses one that is still showing before
     * building a new one.
     */
    private CommonDialog confirmDialog;
    private CommonDialog tipDialog;
    private WindowManager windowManager;

    @Override
    public ResetPasswordContract.Presenter createPresenter() {
        return newPresenter();
    }

    private void initHandler() {
        // The Handler is created on the thread running initViews, so ticks posted from the Timer
        // thread are handled there. The first message installs a second Handler and is handled
        // as what == 2 itself; the installed Handler handles what == 2 after that.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 2:
                                updateCountdown(MyApplication.getInstance().getCodeCountdown());
                                break;
                        }
                        return false;
                    }
                });
                if (msg.what == 2) {
                    updateCountdown(MyApplication.getInstance().getCodeCountdown());
                }
                return false;
            }
        });
    }

    public ResetPasswordContract.Presenter newPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_reset_pswd;
    }

    private Unbinder unbinder;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }

    @Override
    public void initView() {
        // initHandler runs first so the handler exists before any countdown can post to it.
        initHandler();
        unbinder = ButterKnife.bind(this);
        // This has to come after bind, because attaching the click listener for register_finish_bn
        // marks the view clickable. The password watcher below turns it back on once a password is
        // typed.
        registerFinishBN.setClickable(false);
        intentPhone = getIntent().getStringExtra("PhoneNumber");
        isModifyPassword = getIntent().getBooleanExtra("modifypswd", false);
        needBindGame = getIntent().getBooleanExtra("needBind", false);
        registerNewPhonePasd.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2269));
        // Change mode hides the editable phone row and shows the phone stored in AppConfig. Reset
        // mode does the reverse and prefills the passed phone if one was given.
        if (isModifyPassword) {
            loginRegisterHeadTv.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2259));
            registerPhoneRL.setVisibility(View.VISIBLE);
            registerPhoneInfoRL.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(AppConfig.getPhone())) {
                phoneTV.setText(AppConfig.getPhone());
            }
        } else {
            loginRegisterHeadTv.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2260));
            registerPhoneRL.setVisibility(View.GONE);
            registerPhoneInfoRL.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(intentPhone)) {
                registerPhoneET.setText(intentPhone);
            }
        }
        // Kept for focusPhoneInput.
        inputMethodManager = ((InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) AppMaster.getInstance().getAppContext().getSystemService(WINDOW_SERVICE));
        EditTextFormator.formatPhoneEditText(registerPhoneET);
        GpsUtils.setupEditText(registerPhoneET);
        // The password starts masked, which matches the initial true value of passwordHidden.
        registerPhonePasdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerPhoneET.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send-code label takes the active color as soon as one character is typed and
                // goes back when the field is cleared. If nothing has set countryCode yet, it is
                // filled from the country label here.
                if (s != null) {
                    if (s.length() > 0) {
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
                    } else {
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.verificationCode));
                    }
                    if (TextUtils.isEmpty(countryCode) && registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
                        countryCode = registerCountryCodeTV.getText().toString();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        registerPhoneET.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {

            }
        });
        registerPhonePasdET.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The finish button is clickable only while the password is non-empty.
                // startValidateCode does not check the password itself and relies on this.
                if (s != null) {
                    if (s.length() > 0) {
                        registerFinishBN.setClickable(true);
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        registerFinishBN.setClickable(false);
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The initial country code is the country label's current text.
        if (registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
            countryCode = registerCountryCodeTV.getText().toString();
        }
        // The length cap depends on the prefix: exactly "+86" limits the phone to 11 characters,
        // and any other prefix, including null, allows 20. setFilters replaces the field's whole
        // filter array.
        if ("+86".equalsIgnoreCase(countryCode)) {
            if (null != registerPhoneET)
                registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (null != registerPhoneET)
                registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * Saves the typed phone in inputPhone before leaving, then opens the picker with request code
     * 17, which onActivityResult matches.
     */
    @OnClick(R.id.register_country_rl)
    public void selectCountry() {
        if (null != registerPhoneET) {
            Editable editable = registerPhoneET.getText();
            if (null != editable) inputPhone = editable.toString();
        }
        startActivityForResult(new Intent(this, SelectCountryActivity.class), selectCountryRequestCode);
    }

    private final int selectCountryRequestCode = 17;

    /**
     * Reads the phone, trimmed, from the label in change mode or from the field in reset mode. An
     * empty value shows a toast and sends nothing. Otherwise the request joins the prefix to the
     * digits, so "+44" and "7700900123" give "+447700900123", and sends it with codeType 0.
     */
    @OnClick(R.id.get_code_top_tv)
    public void getCode() {
        if (isModifyPassword) {
            inputPhone = phoneTV.getText().toString().trim();
        } else {
            inputPhone = registerPhoneET.getText().toString().trim();
        }
        if (StringUtils.isEmpty(inputPhone)) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1625));
            return;
        }
        codeType = 0;
        showLoading();
        presenter.sendCode(countryCode + inputPhone, codeType);
    }

    /**
     * Same as getCode except that it uses codeType 1, so onCodeSent shows the voice-code toast.
     */
    @OnClick(R.id.get_voice_code_top_tv)
    public void getVoiceCode() {
        if (isModifyPassword) {
            inputPhone = phoneTV.getText().toString().trim();
        } else {
            inputPhone = registerPhoneET.getText().toString().trim();
        }
        if (StringUtils.isEmpty(inputPhone)) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1625));
            return;
        }
        codeType = 1;
        showLoading();
        presenter.sendCode(countryCode + inputPhone, codeType);
    }

    /**
     * Checks only that the phone and the code are non-empty. Unlike the code requests, the phone
     * is passed to resetPassword without the prefix, and countryCode goes as a separate argument.
     * In change mode the label text is not trimmed here.
     */
    @OnClick(R.id.register_finish_bn)
    public void startValidateCode() {
        if (isModifyPassword) {
            inputPhone = phoneTV.getText().toString();
        } else {
            inputPhone = registerPhoneET.getText().toString().trim();
        }
        String inputCode = registerPhoneVerificationCodeET.getText().toString();
        String inputPassword = registerPhonePasdET.getText().toString();
        if (StringUtils.isEmpty(inputPhone)) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1625));
            return;
        }
        if (StringUtils.isEmpty(inputCode)) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1624));
            return;
        }
        showLoading();
        presenter.resetPassword(inputPhone, countryCode, inputCode, inputPassword);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String t) {
        ToastUtil.showToast(this, t);
    }

    /**
     * Starts the shared countdown in MyApplication before startCountdown. The first timer tick
     * fires with no delay and reads that shared value.
     */
    @Override
    public void onCodeSent() {
        String message;
        MyApplication.getInstance().startCodeCountdown();
        startCountdown();
        if (codeType == 0)
            message = getResources().getString(R.string.a_0335);
        else
            message = getResources().getString(R.string.a_0336);
        ToastUtil.showToast(this, message);
        focusPhoneInput();
    }

    /**
     * In change mode the screen just closes. In reset mode AppManager is called twice. The first
     * call names only this class. The second call comes after MainActivity is started and names
     * BindGameActivity and MainActivity. Between the two calls, the bind-game event is posted if
     * the "needBind" extra was true.
     */
    @Override
    public void onResetSuccess() {
        ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2261));
        if (isModifyPassword) {
            finish();
        } else {
            AppManager.getAppManager().finishActivitysExceptAssign(LoginResetPasswordActivity.class);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            if (needBindGame) {
                EventBus.getDefault().post(new EventProfileNeedBindGame());
            }
            AppManager.getAppManager().finishActivitysExceptAssign(BindGameActivity.class, MainActivity.class);
        }
    }

    @Override
    public void navigateToRebindPhone() {
        Intent intent = new Intent(this, ReBindPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * Any dialog that is still showing is dismissed first, so only one exit dialog exists at a
     * time. Cancel only dismisses. Confirm sets RESULT_OK before finishing, so the starting
     * activity's onActivityResult can tell a confirmed exit from a plain back.
     */
    @Override
    public void showExitConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isDialogShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new CommonDialog.Builder(this)
                .setTitle(getResources().getString(R.string.a_0112))
                .setMessage(getResources().getString(R.string.a_0342))
                .setCancelButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                })
                .setConfirmButton(getResources().getString(R.string.a_0339), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        LoginResetPasswordActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showTipDialog(String message) {
        // only one tip dialog at a time
        if (!errorDialogShowing) {
            // errorDialogShowing is set after show and cleared only by this dialog's own button.
            // While it is true, further messages are dropped, not queued.
            tipDialog = new CommonDialog.Builder(this)
                    .setMessage(message)
                    .setSingleButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipDialog != null && tipDialog.isDialogShowing()) {
                                tipDialog.dismiss();
                            }
                            errorDialogShowing = false;
                        }
                    })
                    .show();
            errorDialogShowing = true;
        }
    }

    /**
     * Stops the ticks and resets the label to the resend text. Unlike the zero branch of
     * updateCountdown, it does not call finishCodeCountdown on MyApplication.
     */
    @Override
    public void onCodeExpired() {
        stopCountdown();
        enableResendButton();
        registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
    }

    private boolean inputFocusPending = false;
    private InputMethodManager inputMethodManager;

    /**
     * Acts only when both the input manager and inputFocusPending are set. SHOW_IMPLICIT asks for
     * the keyboard without forcing it open.
     */
    public void focusPhoneInput() {
        if (inputMethodManager != null && inputFocusPending) {
            if (registerPhoneET != null) {
                registerPhoneET.requestFocus();
                inputMethodManager.showSoftInput(registerPhoneET, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Guard that showTipDialog reads and writes, and that its dialog button clears.
     */
    private boolean errorDialogShowing = false;

    /**
     * Called on each tick with the shared seconds. A positive value such as 42 shows "42s" and
     * keeps resend disabled. Zero or below ends the app-wide countdown, cancels the timer,
     * restores the resend text and re-enables the label. The null check covers a tick that arrives
     * after ButterKnife's unbind has cleared the view fields.
     */
    private void updateCountdown(final int sec) {
        if (registerSendVerificationCodeTV != null) {
            if (sec > 0) {
                registerSendVerificationCodeTV.setText(sec + "s");
                disableResendButton();
            } else {
                MyApplication.getInstance().finishCodeCountdown();
                cancelCountdown();
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
                enableResendButton();
            }
        }
    }

    @OnClick(R.id.close)
    public void closeActivity() {
        finish();
    }

    private void startCountdown() {
        // Any earlier timer is cancelled first, so two timers never post at the same time.
        disableResendButton();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // The task runs on the Timer's own thread and only posts message 2 to the handler, with
        // the current seconds in arg1. The handler reads the value again from MyApplication
        // instead of using arg1.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != handler) {
                    handler.obtainMessage(2, MyApplication.getInstance().getCodeCountdown(), 0).sendToTarget();
                }
            }
        }, 0, 1000);
    }

    /**
     * Makes the resend label clickable and switches it to the lyg_font_color_4 color.
     * disableResendButton reverses both.
     */
    private void enableResendButton() {
        registerSendVerificationCodeTV.setClickable(true);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    private void disableResendButton() {
        registerSendVerificationCodeTV.setClickable(false);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
    }

    /**
     * Used when the countdown reaches zero. stopCountdown does the same for onCodeExpired and
     * onDestroy.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    /**
     * Starts true to match the mask set in initView. Each tap flips it and swaps both the eye icon
     * and the transformation.
     */
    private boolean passwordHidden = true;

    @OnClick(R.id.register_show_pasd_img)
    public void seePassword() {
        passwordHidden = !passwordHidden;
        if (passwordHidden) {
            reginsterShowPasdImg.setImageResource(R.drawable.login_pasd_eyes_closed);
            registerPhonePasdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            reginsterShowPasdImg.setImageResource(R.drawable.login_pasd_eyes);
            // HideReturnsTransformationMethod shows the password characters as typed.
            registerPhonePasdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 17 with RESULT_OK is handled. The picker's "return_code" gets a "+" in
        // front, so "44" becomes "+44". The length cap is then applied again by the same rule as
        // in initView, and the label and finish button are refreshed.
        if (requestCode == selectCountryRequestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                countryCode = "+" + bundle.getString("return_code");
                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (null != registerPhoneET)
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    if (null != registerPhoneET)
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                refreshCountryCode(countryCode);
            }
        }
    }

    /**
     * The parameter shadows the field and holds the new prefix. The finish button's background
     * shows whether the current phone passes isMobileNumLegalNew for that prefix. Its clickable
     * state does not change here and stays as the password watcher last set it.
     */
    private void refreshCountryCode(String countryCode) {
        if (registerPhoneET != null && registerPhoneET.getText() != null && registerPhoneET.getText().toString() != null) {
            if (StringUtils.isMobileNumLegalNew(countryCode, registerPhoneET.getText().toString())) {
                registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }
        if (registerCountryCodeTV != null) {
            registerCountryCodeTV.setText(countryCode);
        }
    }

    /**
     * Bound by the same ButterKnife.bind call in initView as the fields above. It is read by the
     * phone watcher and in initView, and written by refreshCountryCode.
     */
    @BindView(R.id.register_country_code_tv)
    TextView registerCountryCodeTV;
    @BindView(R.id.register_country_rl)
    RelativeLayout mSelectCountry;
    /**
     * Taken from the "needBind" extra. It only decides whether onResetSuccess posts
     * EventProfileNeedBindGame.
     */
    private boolean needBindGame;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        if (null != unbinder) unbinder.unbind();
        if (presenter != null) {
            presenter.cancelRequestOnDestroy();
        }
    }

}
