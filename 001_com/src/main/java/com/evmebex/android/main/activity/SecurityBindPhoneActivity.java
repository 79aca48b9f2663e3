/*
 * Runs the screen where a user enters a phone number, picks a country code, requests an SMS or
 * voice verification code and submits the number for binding. Each click reads the fields into
 * phoneNumber and verifyCode, checks the number with StringUtils.isMobileNumLegalNew, then calls
 * the BindPhoneContract.Presenter. The presenter answers through onCodeSent, onBindSuccess and the
 * dialog callbacks. After a code is sent, a Timer posts a message every second to handler2, which
 * reads the remaining seconds from MyApplication and updates the send button. countryCode is set
 * only by the country picker result, or by the phone watcher, which copies the shown country label
 * while countryCode is still empty.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.BindPhoneContract;
import com.evmebex.android.me.presenter.BindPhonePresenter;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.ClearEditText;
import com.evmebex.widgets.TitleBarWhite;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for binding a phone number to the current account. It implements BindPhoneContract.SecurityBindView,
 * and its presenter comes from newPresenter(). Sending codes and binding both go through that
 * presenter, which reports back via onCodeSent, onBindSuccess and the dialog callbacks.
 */
public class SecurityBindPhoneActivity extends BaseMvpActivity implements BindPhoneContract.SecurityBindView {

    /**
     * View references assigned in findViews; they stay null until initData has run.
     */
    RelativeLayout countrySelectLayout;
    TextView countryCodeText;
    ClearEditText phoneEdit;
    TextView sendCodeText;
    ClearEditText codeEdit;
    TextView finishText;
    RelativeLayout voiceCodeLayout;
    TextView userPhoneText;

    /**
     * Last number read from phoneEdit, without the country code; onBindSuccess saves it to
     * UserSession, so it must hold the submitted value at that moment.
     */
    private String phoneNumber;
    /**
     * Country code string; a picker result always has a leading "+", for example "+86". Send
     * requests prefix it to the number, so "+86" and "13800000000" become "+8613800000000".
     */
    private String countryCode;
    /**
     * 0 for SMS, 1 for voice; set before each send request and read back in onCodeSent to choose
     * the toast.
     */
    private int codeType;
    /**
     * Request type passed to bindPhone by the finish button; the confirm-phone dialog passes 1
     * instead.
     */
    private final int bindRequestType = 2;
    /**
     * Request code for the country picker, matched again in onActivityResult.
     */
    private final int requestCountryCode = 17;
    private String verifyCode = "";

    /**
     * At most one timer is live, because startCountdown cancels any earlier one before creating a
     * new one.
     */
    private Timer countdownTimer;
    /**
     * Receives the countdown ticks posted from the Timer thread so that view updates happen on
     * this handler's looper.
     */
    private Handler handler2;
    private CommonDialog tipDialog;
    private CommonDialog confirmDialog;
    //防止重复弹窗
    private boolean dialogShowing2 = false;
    /**
     * Dialog built by showBindDialog; its positive button clears dialogShowing2.
     */
    private CommonDialog alertDialog;

    @Override
    public MvpPresenter createPresenter() {
        // Construction goes through newPresenter, so the presenter type is chosen in one place.
        return newPresenter();
    }

    private void initHandler2() {
        handler2 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        // Reads the live app-wide count rather than msg.arg1, so the text shows
                        // the value at the time the message is handled.
                        int remainder2 = MyApplication.getInstance2().getCountdown();
                        updateCountdown(remainder2);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The handler is created before any countdown can start; startCountdown's null check
        // covers a tick posted without it.
        initHandler2();
        // Views must be bound here, before the formatting calls and listeners below use them.
        findViews();
        EditTextFormator.formatPhoneEditText(phoneEdit);
        AppVersionUtil.setupEditText(phoneEdit);
        String phone = UserSession.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            // Masks the middle four of eleven consecutive digits; for example, "13812345678"
            // becomes "138****5678".
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            userPhoneText.setText(String.format(ResUtil.getString(R.string.bound_phone_format), phone));
        }
        titleBar = findViewById(R.id.titlebarWhite);
        titleBar.setHeaderTitle(getString(R.string.bind_phone_title));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                // The left title button finishes this screen without submitting anything.
                finish();
                return false;
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (null != charSequence) {
                    if (charSequence.length() > 0) {
                        // The send text turns to the active colour as soon as the phone field has
                        // any character.
                        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
                    } else {
                        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.verificationCode));
                    }
                    // Falls back to the code shown in countryCodeText, so a default label from the
                    // layout is used before the user picks a country.
                    if (TextUtils.isEmpty(countryCode)) {
                        if (countryCodeText != null && countryCodeText.getText() != null) {
                            if(countryCodeText.getText().toString() != null) {
                                countryCode = countryCodeText.getText().toString();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneEdit.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (null != charSequence) {
                    if (charSequence.length() > 0) {
                        // Only the background changes with code length; the finish button stays
                        // clickable either way.
                        finishText.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        finishText.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeEdit.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        // Starts with the 11-character limit used for +86. setFilters replaces the whole filter
        // array, so any filters put on phoneEdit earlier are dropped.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_bind_phone;
    }

    private void findViews() {
        countrySelectLayout = findViewById(R.id.register_phone_select_country_RL);
        countryCodeText = findViewById(R.id.register_phone_country_code_TV);
        phoneEdit = findViewById(R.id.register_phone_ET);
        sendCodeText = findViewById(R.id.bind_phone_send_verification_code_TV);
        codeEdit = findViewById(R.id.bind_phone_verification_code_ET);
        finishText = findViewById(R.id.register_phone_finish_tv);
        voiceCodeLayout = findViewById(R.id.register_voice_code_RL);
        userPhoneText = findViewById(R.id.user_phone_tv);
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCountry();
            }
        });
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button submits the binding through initHandler.
                initHandler();
            }
        });
        voiceCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the voice layout requests a voice code.
                requestPhonePermission();
            }
        });
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
    }

    public void selectCountry() {
        if (phoneEdit != null) {
            Editable editable = phoneEdit.getText();
            if (editable != null) {
                // Keeps the current, untrimmed number before the picker opens; the picker result
                // arrives in onActivityResult.
                phoneNumber = editable.toString();
            }
        }
        Intent intent = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(intent, requestCountryCode);
    }

    /**
     * 提交绑定手机号
     */
    public void initHandler() {
        phoneNumber = phoneEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();
        // An invalid number shows a toast and stops here, so nothing is sent.
        if ((!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber))) {
            ToastUtil.showToast(this, getString(R.string.phone_number_invalid));
            return;
        }

        // An empty code returns without any message; binding is requested only when both the
        // number and the code are present.
        if (!TextUtils.isEmpty(verifyCode)) {
            ((BindPhoneContract.Presenter) presenter).bindPhone(countryCode, phoneNumber, verifyCode, bindRequestType);
        }
    }

    /**
     * 发送语音验证码
     */
    public void requestPhonePermission() {
        phoneNumber = phoneEdit.getText().toString().trim();
        if ((!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber))) {
            ToastUtil.showToast(this, getString(R.string.phone_number_invalid));
            return;
        }
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Set before the request so that onCodeSent shows the voice toast.
            codeType = 1;
            ((BindPhoneContract.Presenter) presenter).sendVerifyCode(countryCode + phoneNumber, codeType);
        }
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        if ((!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber))) {
            ToastUtil.showToast(this, getString(R.string.phone_number_invalid));
            return;
        }
        // Set before the request so that onCodeSent shows the SMS toast.
        codeType = 0;
        ((BindPhoneContract.Presenter) presenter).sendVerifyCode(countryCode + phoneNumber, codeType);
    }

    public BindPhoneContract.Presenter newPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onResult(String msg, String code) {

    }

    @Override
    public void onCodeSent() {
        // Resets the app-wide count first, because the timer's first tick runs with zero delay and
        // reads that count at once.
        MyApplication.getInstance2().startDefaultCountdown();
        startCountdown();
        if (codeType == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.sms_code_sent));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.voice_code_sent));
        }
    }

    @Override
    public void showBindDialog(String msg) {
        // Re-enables sending so the user can retry after the message.
        enableSendButton();
        // A second message that arrives while a dialog is open is dropped; the flag is cleared
        // only by the positive button.
        if (!dialogShowing2) {
                alertDialog = new CommonDialog.Builder(this)
                        .setContent(msg)
                        .setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != alertDialog && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                dialogShowing2 = false;
                            }
                        })
                        .show();
                dialogShowing2 = true;
        }
    }

    @Override
    public void showTipDialog() {
        // Replaces any tip dialog that is already showing, so only one is on screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = new CommonDialog.Builder(this)
                .setContent(getResources().getString(R.string.bind_phone_tip))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.go_to_login), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        // Opens the login screen, which also finishes this one.
                        openRegisterAndLogin();
                    }
                })
                .show();
    }

    @Override
    public void onBindSuccess() {
        // Saves only the local number; countryCode is not stored.
        UserSession.setPhone(phoneNumber);
        ToastUtil.showShort(ResUtil.getString(R.string.bind_phone_success));
        finish();
    }

    @Override
    public void showConfirmPhoneDialog(String phone) {
        // Replaces a visible confirm dialog before building a new one.
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        String title = getResources().getString(R.string.confirm_phone_prefix) + "\n";
        // The content reads as the prefix line, then the number in quotes followed by a blank
        // line, then the description.
        String number = "\"" + phone + "\"\n\n";
        String description = getResources().getString(R.string.confirm_phone_description);
        confirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.confirm_phone_title))
                .setContent(title + number + description)

                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.confirm_phone_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Reads the fields again because they may have changed while the dialog
                        // was open.
                        phoneNumber = phoneEdit.getText().toString().trim();
                        verifyCode = codeEdit.getText().toString().trim();
                        if ((!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber))) {
                            ToastUtil.showToast(SecurityBindPhoneActivity.this, getString(R.string.phone_number_invalid));
                            return;
                        }

                        // Binds with request type 1 here, unlike the finish button, which uses
                        // bindRequestType.
                        if (!TextUtils.isEmpty(verifyCode)) {
                            ((BindPhoneContract.Presenter) presenter).bindPhone(countryCode, phoneNumber, verifyCode, 1);
                        }
                    }
                })
                .show();
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Disables the button at once, before the first tick arrives.
        disableSendButton();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // Ticks run on the Timer thread starting now and then every 1000 ms. Each tick only posts
        // a message with what 2, and the handler updates the views.
        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (handler2 != null) {
                    Message msg = handler2.obtainMessage(2, MyApplication.getInstance2().getCountdown(), 0);
                    msg.sendToTarget();
                }
            }
        }, 0, 1000);
    }

    /**
     * 启用发送button
     */
    private void enableSendButton() {
        sendCodeText.setClickable(true);
        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    /**
     * Cancels only this screen's timer; updateCountdown stops the app-wide count separately.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 禁用发送button
     */
    private void disableSendButton() {
        sendCodeText.setClickable(false);
        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
    }

    private void updateCountryCode(String country) {
        if (phoneEdit != null && phoneEdit.getText() != null) {
            if(phoneEdit.getText().toString() != null) {
                // With the new country, the finish background shows whether the current number is
                // valid. The code field's watcher sets the same background from code length, so
                // the latest event decides it.
                if (StringUtils.isMobileNumLegalNew(country, phoneEdit.getText().toString())) {
                    finishText.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    finishText.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        }
        if (countryCodeText != null) {
            countryCodeText.setText(country);
        }
    }

    private void updateCountdown(int remainder) {
        if (sendCodeText != null) {
            // For example, a count of 60 shows "60s" and keeps sending disabled. At 0 or below,
            // both counts are stopped and the resend text returns.
            if (remainder > 0) {
                sendCodeText.setText(remainder + "s");
                disableSendButton();
            } else {
                // Stops the shared count, which ends the period started in onCodeSent.
                MyApplication.getInstance2().stopCountdown();
                stopCountdown();
                sendCodeText.setText(getString(R.string.resend_verification_code));
                enableSendButton();
            }
        }
    }

    private void openRegisterAndLogin() {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        // Passes a "form" value of 2 to the login screen.
        intent.putExtra("form",2);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen, the same as the title bar button.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no new ticks are posted, then queued ticks are removed so
        // none reach views after destroy. The app-wide count in MyApplication is not stopped here.
        stopCountdown();
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the country picker request is handled.
        if (requestCode == requestCountryCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The picker returns the code without a plus sign; for example, "44" becomes
                // "+44".
                countryCode = "+" + bundle.getString("return_code");
                // Numbers under "+86" are limited to 11 characters and all other codes to 20.
                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (phoneEdit != null) {
                        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                } else {
                    if (phoneEdit != null) {
                        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }
                // Refreshes the country label and the finish button state for the new code.
                updateCountryCode(countryCode);
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Applies the primary status-bar colour and the navigation colour as isImmersive requests.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation), true);
    }
}
