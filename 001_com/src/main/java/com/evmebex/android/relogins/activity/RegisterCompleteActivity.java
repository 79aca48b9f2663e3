/*
 * Runs the phone-number step of a registration that carries third-party login info: the user picks
 * a country code, enters a number, requests an SMS or voice code, then submits. Each click handler
 * checks the number against the current countryCode and passes countryCode plus the number to the
 * RegisterPresenterApi. The presenter reports back through the RegisterView callbacks below. The
 * resend countdown value is kept in MyApplication, and a Timer here reads it every second through
 * a main-thread Handler that redraws the send button. The click handlers rewrite phoneNumber,
 * verificationCode, countryCode and sendCodeMode, and the callbacks and dialogs read them.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.bind.GpsUtils;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.relogins.contract.register.RegisterPresenterApi;
import com.evmebex.android.relogins.contract.register.RegisterView;
import com.evmebex.android.relogins.presenter.RegisterPresenterImpl;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RegisterCompleteActivity extends BaseMvpActivity implements RegisterView {
    @BindView(R.id.register_country_code)
    TextView registerCountryCodeTV;
    @BindView(R.id.register_send_verification_code_tv)
    TextView registerSendVerificationCodeTV;
    @BindView(R.id.register_phone_et)
    ClearEditText registerPhoneET;
    @BindView(R.id.register_finish_btn)
    TextView registerFinishBN;
    @BindView(R.id.register_verification_code_et)
    ClearEditText registerPhoneVerificationCodeET;
    @BindView(R.id.tips_tv)
    View tipsTV;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.select_country)
    RelativeLayout mSelectCountry;

    @BindView(R.id.register_voice_code_rl)
    RelativeLayout register_voice_code_RL;

    /**
     * Passed as the fifth argument of registerWithThirdInfo from sendRegister; the confirm dialog
     * in showPhoneConfirmDialog passes 1 in that slot instead.
     */
    private final int registerFormValue = 2;
    /**
     * Request code for SelectCountryActivity; onActivityResult only handles a result carrying this
     * code.
     */
    private final int countryRequestCode = 17;

    private String phoneNumber;
    /**
     * Starts empty rather than null, so the field holds a string even before the first submit
     * reads the input.
     */
    private String verificationCode = "";
    private String countryCode;

    @BindView(R.id.login_register_head_tv)
    TextView loginRegisterHeadTv;
    @BindView(R.id.tv_has_account)
    TextView registerHasAccount;
    @BindView(R.id.agreement_tv)
    TextView loginAgreementTV;

    /**
     * Read from the intent extra "thirdLoginUserinfoBean"; while it is null, sendRegister shows
     * loading for no request and sends nothing.
     */
    private ThirdLoginUserinfoBean thirdLoginInfo;
    private CommonDialog phoneConfirmDialog;
    private CommonDialog registeredDialog;
    private CommonDialog errorDialog;

    /**
     * Taken from the "type" extra and forwarded unchanged to registerWithThirdInfo; it stays 0
     * when the extra is absent.
     */
    private int registerType;
    /**
     * -1 unless the "form" extra is present; the value 1 switches the header, button and
     * has-account texts.
     */
    private int formType = -1;
    /**
     * 0 for an SMS request and 1 for a voice request; onVerificationSent reads it to choose which
     * toast to show.
     */
    private int sendCodeMode;
    private boolean needBindGame;
    /**
     * Only one timer may tick at a time; startCountdown cancels any previous one and
     * cancelCountdown clears it to null.
     */
    private Timer countdownTimer;
    private String signupPageSource;

    /**
     * Built in initView on the UI thread, so messages sent from the Timer's background thread are
     * handled on the UI thread, where views may be touched.
     */
    private Handler messageHandler;
    /**
     * Guards against stacking error dialogs; only the dialog's confirm button sets it back to
     * false.
     */
    private boolean errorDialogShowing = false;

    @Override
    public MvpPresenter createPresenter() {
        // The base class stores this as presenter, which the click handlers cast back to
        // RegisterPresenterApi.
        return buildPresenter();
    }

    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 2 is the countdown tick from startCountdown. It reads the latest value
                // from MyApplication again instead of using the arg1 the message carries.
                switch (msg.what) {
                    case 2:
                        updateCountdown(MyApplication.getInstance().getCodeCountdown());
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    public RegisterPresenterApi buildPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    /**
     * Reads the launch extras, wires input watchers and sets the initial button states; it must
     * run before any click or presenter callback touches the views.
     */
    @Override
    public void initView() {
        // The handler is created first so it exists before any countdown can start.
        initHandler();
        ButterKnife.bind(this);

        EditTextFormator.formatPhoneEditText(registerPhoneET);
        GpsUtils.setupPhoneInput(registerPhoneET);
        if (getIntent().hasExtra("PhoneNumber")) {
            registerPhoneET.setText(getIntent().getStringExtra("PhoneNumber"));
        }
        // formType stays -1 when the extra is absent, so the text overrides below apply only when
        // the caller passes 1.
        if (getIntent().hasExtra("form")) formType = getIntent().getIntExtra("form", -1);

        if (getIntent().hasExtra("thirdLoginUserinfoBean"))
            thirdLoginInfo = getIntent().getParcelableExtra("thirdLoginUserinfoBean");

        if (getIntent().hasExtra("type"))
            registerType = getIntent().getIntExtra("type", -1);

        // May be null when the extra is missing; it is forwarded as is to registerWithThirdInfo.
        signupPageSource = getIntent().getStringExtra("signupPage");

        if (formType == 1) {
            loginRegisterHeadTv.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0472));
            registerFinishBN.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0459));
            registerHasAccount.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2255));
        }

        needBindGame = getIntent().getBooleanExtra("needBind", false);

        // Submit stays unclickable until the code field gets text, which the second watcher below
        // handles.
        registerFinishBN.setClickable(false);
        registerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty number turns the send-code text to the highlight colour, and an
                // empty number turns it back to the muted colour.
                if (null != s) {
                    if (s.length() > 0) {
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));

                    } else {
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.verificationCode));
                    }
                    // Fills countryCode from the label only while it is still empty, so a code
                    // already chosen in SelectCountryActivity is never overwritten while typing.
                    if (TextUtils.isEmpty(countryCode) && registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
                        countryCode = registerCountryCodeTV.getText().toString();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Seeds countryCode with the label's default text so validation works even if the user
        // never opens the country picker.
        if (!StringUtils.isEmpty(registerCountryCodeTV.getText().toString())) {
            countryCode = registerCountryCodeTV.getText().toString();
        }
        registerPhoneVerificationCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    if (s.length() > 0) {
                        // Clickability and background follow whether the code field is empty; the
                        // number's validity is left to sendRegister.
                        registerFinishBN.setClickable(true);
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);

                    } else {
                        registerFinishBN.setClickable(false);
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Default cap of 11 digits; onActivityResult widens it to 20 for any code other than +86.
        this.registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    /**
     * 加载完成后
     */
    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSucceeded() {

        // Leaves to MainActivity only when it is not already running and the "mlinkapi" preference
        // is empty; in every other case this screen just finishes.
        if (!MyApplication.getInstance().isMainLaunched()) {
            if (StringUtils.isEmpty(PreferenceUtil.getString(this, "mlinkapi", ""))) {
                // Stores the current time in whole seconds, not milliseconds, under
                // "newscorepoptime".
                PreferenceUtil.putLong(AppMaster.getInstance().getAppContext(), "newscorepoptime", System.currentTimeMillis() / 1000);
                //to main
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterCompleteActivity.class);
                startActivity(new Intent(this, MainActivity.class));

                // The event is posted only after MainActivity has been started, so whatever
                // subscribes to it can react there.
                if (needBindGame) {
                    EventBus.getDefault().post(new EventProfileNeedBindGame());
                }
                // A second sweep keeps only BindGameActivity and MainActivity in the stack.
                AppManager.getAppManager().finishActivitysExceptAssign(BindGameActivity.class, MainActivity.class);

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 注册失败
     */
    @Override
    public void onRegisterFailed() {
        ToastUtil.showToast(this, getResources().getString(R.string.a_0332));
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void onVerificationSent() {
        // The app-wide countdown must start before the local timer, because the first tick fires
        // at once and reads that value.
        MyApplication.getInstance().startCodeCountdown();
        startCountdown();
        // sendCodeMode was set by the handler that made the request, so SMS and voice requests
        // each get their own toast.
        if (sendCodeMode == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void onSubmitExtra(String from, String accessToken) {

    }

    @OnClick(R.id.agreement_tv)
    public void onClickAgreement() {
        Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
        // A relative path; BaseGreenWebViewActivity receives it under the "webview_url" extra.
        intent.putExtra("webview_url", "/x/app/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.close)
    public void closeActivity() {
        finish();
    }

    @OnClick(R.id.tv_has_account)
    public void goLogin() {
        // RESULT_OK tells the caller the user chose to log in with an existing account; the
        // registered dialog reuses this path.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.select_country)
    public void selectCountry() {
        // Saves the typed number before leaving for the picker; the EditText keeps its own text
        // when the user returns.
        if (this.registerPhoneET != null) {
            Editable ab = this.registerPhoneET.getText();
            if (ab != null) {
                this.phoneNumber = ab.toString();
            }
        }
        Intent it = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(it, countryRequestCode);
    }

    @OnClick(R.id.register_finish_btn)
    public void sendRegister() {
        // Both inputs are trimmed again at submit time, so edits made after the watchers ran are
        // still included.
        phoneNumber = registerPhoneET.getText().toString().trim();
        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();

        // Checks run in order: the number is checked first, then the code must be non-empty, and
        // only then is the request sent. Example: countryCode "+44" and phone "7000000000" are
        // sent as "+447000000000".
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2279));
        } else if (null != thirdLoginInfo) {
            showLoading();
            ((RegisterPresenterApi) presenter).registerWithThirdInfo(thirdLoginInfo, countryCode + phoneNumber, verificationCode,
                    registerType, registerFormValue, signupPageSource);
        }
    }

    /**
     * Asks for a voice code: sendCodeMode 1, the same validation and the same request call as the
     * SMS path.
     */
    @OnClick(R.id.register_voice_code_rl)
    public void getVoiceCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();

        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
        } else {
            // sendCodeMode is set before the request so onVerificationSent can read it when the
            // result comes back.
            sendCodeMode = 1;
            showLoading();
            ((RegisterPresenterApi) presenter).requestVerificationCode(countryCode + phoneNumber, sendCodeMode);
        }
    }

    @OnClick(R.id.register_send_verification_code_tv)
    public void sendVerificationCode() {
        // SMS variant of the code request; it sets sendCodeMode to 0.
        phoneNumber = registerPhoneET.getText().toString().trim();

        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
        } else {
            sendCodeMode = 0;
            showLoading();
            ((RegisterPresenterApi) presenter).requestVerificationCode(countryCode + phoneNumber, sendCodeMode);
        }
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // The button is disabled before the timer is scheduled, so there is no gap in which a
        // second request could be sent.
        disableSendButton();

        // Cancelling the old timer first keeps a repeated send from running two timers that would
        // both post ticks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // A delay of 0 and a period of 1000 ms: the first tick fires at once, then one tick every
        // second. For example, a remaining value of 3 shows "3s".
        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (messageHandler != null) {
                    // The message goes through the Handler because TimerTask.run executes on the
                    // Timer's own thread, not the UI thread.
                    messageHandler.obtainMessage(2, MyApplication.getInstance().getCodeCountdown(), 0).sendToTarget();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void showPhoneConfirmDialog(String number) {
        // A dialog still on screen is dismissed before a new one replaces the field, so the old
        // one does not stay open.
        if (null != phoneConfirmDialog && phoneConfirmDialog.isDialogShowing()) {
            phoneConfirmDialog.dismiss();
        }
        // The message is built from the first string, the quoted number, a blank line, then the
        // second string.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.a_1510)).append("\n");
        sb.append("\"").append(number).append("\"").append("\n\n");
        sb.append(getString(R.string.a_1511));

        phoneConfirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_1512))
                .setMessage(sb.toString())
                .setLeftButton(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneConfirmDialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.a_1509), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming reads both fields and checks the number again, because they
                        // may have been edited after the dialog opened.
                        phoneConfirmDialog.dismiss();
                        phoneNumber = registerPhoneET.getText().toString().trim();
                        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();

                        // On success it calls registerWithThirdInfo with 1 as the fifth argument,
                        // unlike registerFormValue in sendRegister, and without calling
                        // showLoading.
                        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
                            ToastUtil.showToast(RegisterCompleteActivity.this, getString(R.string.a_0313));
                        } else {
                            ((RegisterPresenterApi) presenter).registerWithThirdInfo(thirdLoginInfo, countryCode + phoneNumber, verificationCode,
                                    registerType, 1, signupPageSource);
                        }
                    }
                }).show();
    }

    @Override
    public void showRegisteredDialog() {
        // The old reference is dismissed and nulled before being replaced, so the buttons'
        // listeners always refer to the new dialog.
        if (null != registeredDialog && registeredDialog.isDialogShowing()) {
            registeredDialog.dismiss();
            registeredDialog = null;
        }

        registeredDialog = new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.a_0464))
                .setLeftButton(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registeredDialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.a_0476), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button dismisses the dialog, then goes back to login through
                        // the same RESULT_OK path as tv_has_account.
                        registeredDialog.dismiss();
                        goLogin();
                    }
                })
                .show();
    }

    /**
     * @param timeLeft 显示倒计时
     */
    private void updateCountdown(int timeLeft) {
        // Ticks can arrive after the views are gone, so the null check keeps a late message from
        // touching a missing view.
        if (null != registerSendVerificationCodeTV) {
            // A positive value shows seconds and keeps the button disabled; zero or less ends the
            // countdown.
            if (timeLeft > 0) {
                registerSendVerificationCodeTV.setText(timeLeft + "" + "s");
                disableSendButton();
            } else {
                // At zero: reset the shared counter, stop the timer, put back the send-code text,
                // and re-enable the button, in that order.
                MyApplication.getInstance().resetCodeCountdown();
                cancelCountdown();
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
                enableSendButton();
            }

        }

    }

    /**
     * 显示错误Dialog
     */

    @Override
    public void showErrorDialog(String error) {
        // While a dialog is up, further errors are dropped rather than queued.
        if (!errorDialogShowing) {
            errorDialog = new CommonDialog.Builder(this).setMessage(error).setConfirmButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null && errorDialog.isDialogShowing()) {
                        errorDialog.dismiss();
                    }
                    // The flag is cleared only here, so a dialog closed any other way leaves later
                    // errors unshown.
                    errorDialogShowing = false;
                }
            }).show();
            // Set after show() returns, so a second call made while the first dialog is open is
            // ignored.
            errorDialogShowing = true;
        }
    }


    /**
     * Restores the send-code label as clickable with the active text colour; the countdown calls
     * it at zero.
     */
    private void enableSendButton() {
        registerSendVerificationCodeTV.setClickable(true);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    private void cancelCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Makes the send-code label unclickable and greys it out; it is called on every positive tick
     * and when the countdown starts.
     */
    private void disableSendButton() {
        registerSendVerificationCodeTV.setClickable(false);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
    }

    /**
     * 接收选择的国家区号
     *
     * @param cCode 国家区号
     */
    private void updateCountryCode(String cCode) {
        // Recolours the submit button by whether the current number is valid for the new code,
        // without changing whether it can be clicked.
        if (this.registerPhoneET != null && this.registerPhoneET.getText() != null && this.registerPhoneET.getText().toString() != null) {
            if (StringUtils.isMobileNumLegalNew(cCode, this.registerPhoneET.getText().toString())) {
                this.registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                this.registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }
        if (null != this.registerCountryCodeTV) {
            // The label is updated last, so later text watchers read the chosen code from it.
            this.registerCountryCodeTV.setText(cCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes, so countryCode stays as it was.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The picker returns the code without a plus sign, so one is added here. Example:
                // a return_code of "86" becomes "+86".
                countryCode = "+" + extras.getString("return_code");
                // +86 keeps the 11-digit cap, and any other code allows 20. The filter array is
                // replaced, not appended to.
                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (this.registerPhoneET != null) {
                        this.registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                } else {
                    if (this.registerPhoneET != null) {
                        this.registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }
                // Runs after countryCode and the length filter are set, so the validity check uses
                // the new code.
                updateCountryCode(countryCode);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no ticks are posted after the screen is destroyed.
        cancelCountdown();
        // The presenter may be null if creation failed; otherwise its in-flight requests are
        // cancelled so callbacks do not reach the destroyed view.
        if (presenter != null) {
            ((RegisterPresenterApi) presenter).cancelRequestOnDestroy();
        }
    }
}
