/*
 * Binds a phone number to the current user by sending a verification code and then submitting the
 * phone with that code. The flow is: check the number against the selected country code, request a
 * code by text or voice, show a one-second countdown that re-enables the send button, and finally
 * submit the bind. On success it masks and saves the phone in the user info and returns it to the
 * caller. Timer ticks and network callbacks post messages to handler20, and all view updates
 * happen in that handler. When the intent's "type" extra is empty, statistics reports are sent at
 * start, on success and on close.
 */
package com.evmebex.android.me.activity;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.utils.InputUtils;
import com.evmebex.android.clickaction.selfaction.FillOtherRegisterInfoSelfAction;
import com.evmebex.android.clickaction.selfaction.RegisterSelfAction;
import com.evmebex.android.clickaction.selfaction.SignPasswordConfirmSelfAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.BindPhoneSendCodeService;
import com.evmebex.android.core.services.BindPhoneService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.widget.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机绑定
 */
public class BindPhoneActivity extends BaseActivity {
    private ImageView clearButton;
    private TextView sendCodeButton, voiceCodeButton, countryCodeView, finishButton;
    private EditText phoneEditText;
    private ClearEditText verificationCodeEditText;
    private RelativeLayout selectCountryLayout;
    /**
     * Each field holds the latest request of its kind, so a new send or bind, that request's own
     * callback, or finish() can cancel it. Each new request replaces the field.
     */
    private BindPhoneSendCodeService sendCodeService;
    private BindPhoneService bindPhoneService;

    /**
     * countryCode is the dial prefix text, such as "+86", read from the country_code view or
     * returned by the country picker. gameId and platform come from the intent and are used only
     * as report parameters.
     */
    private String countryCode, phoneNumber, gameId;
    private int platform;
    /**
     * These are the message codes for handler20. startCountdown posts the literal 2, so
     * msgCountdown must stay 2.
     */
    private final int msgToast = 1;// 显示Toast
    private final int msgCountdown = 2;// 倒计时
    private final int msgSendError = 4;
    private final int msgPhoneMatch = 5;//区号手机号匹配情况

    private final int typeBind = 1;
    private final int typeVoice = 2;
    private String verificationCode = "";
    /**
     * Stays null when the intent has no "type" extra. TextUtils.isEmpty treats null and "" alike,
     * so both select the report-sending variant and the a_0460 button text.
     */
    private String type = "";
    private boolean isFirstThree = false;

    /**
     * 倒计时
     */
    private Timer countdownTimer;
    private InputMethodManager inputMethodManager;
    /**
     * The Handler is created without a Looper argument, so it is tied to the looper of the thread
     * that runs onCreate. That lets the Timer thread and request callbacks hand their view updates
     * to it. onDestroy sets it to null, which is why every sender checks it for null first.
     */
    private Handler handler20;

    private void initHandler() {
        handler20 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent after a new country is picked. It sets the finish button background
                    // from whether the typed phone is valid for the new code, then shows that code
                    // in the country view.
                    case msgPhoneMatch:
                        if (msg.obj != null) {
                            if (phoneEditText != null && phoneEditText.getText() != null && phoneEditText.getText().toString() != null) {
                                if (StringUtils.isValidPhone(msg.obj.toString(), phoneEditText.getText().toString())) {
                                    //点亮
                                    finishButton.setBackgroundResource(R.drawable.btn_green_selector);
                                } else {
                                    //置灰
                                    finishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                                }
                            }

                            if (countryCodeView != null)
                                countryCodeView.setText(msg.obj.toString());
                        }
                        break;
                    case msgToast:
                        if (msg.obj != null) {
                            ToastUtils.showToast(BindPhoneActivity.this, msg.obj + "");
                        }
                        break;
                    // arg1 carries the seconds left, read from the application object. For
                    // example, arg1 = 42 shows a_0327 followed by "(42s)" and keeps the button
                    // disabled.
                    case msgCountdown:
                        if (null != msg && sendCodeButton != null) {
                            int time = msg.arg1;
                            if (time > 0) {
                                String disableText = (getString(R.string.a_0327) + "(" + time + "s)");
                                sendCodeButton.setText(disableText);
                                disableSendButton();
                            } else {
                                // When the count reaches zero, the shared countdown is cleared and
                                // the timer stopped, so no further ticks arrive. The button text
                                // is restored without a suffix and the button is clickable again.
                                MyApplication.getInstance().clearCodeCountdown();
                                cancelUpgradeService();
                                sendCodeButton.setText(getString(R.string.a_0327));
                                requestPhonePermission();
                            }
                        }
                        break;
                    case msgSendError:
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too. Each case here
                // already does all the work.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extras under their exact keys, including "fristThree". Missing values
        // give false, null, null and 0.
        isFirstThree = getIntent().getBooleanExtra("fristThree", false);
        type = getIntent().getStringExtra("type");
        gameId = getIntent().getStringExtra("gameId");
        platform = getIntent().getIntExtra("platform", 0);
        setContentView(R.layout.activity_bindphone);
        initHandler();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads the code only if countryCode view has already been assigned by this point.
        // Otherwise the phone TextWatcher fills countryCode from the view on the first edit.
        if (countryCodeView != null && countryCodeView.getText() != null && countryCodeView.getText().toString() != null) {
            countryCode = countryCodeView.getText().toString();
        }

        resetLogObserver();

        // Limits the phone field to 11 characters for "+86" and to 20 for any other code.
        // onActivityResult applies the same rule again after a new code is picked.
        if ("+86".equalsIgnoreCase(countryCode)) {
            if (null != phoneEditText) phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (null != phoneEditText) phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }


    /**
     * 上报注册相关统计
     */
    private void resetLogObserver(){
        // Runs once from onCreate. It sends both counting reports with the fixed first parameter
        // "1", the game id and the platform as text, but only when type is empty.
        if (TextUtils.isEmpty(type)) {
            RegisterSelfAction registerSelfAction = new RegisterSelfAction(getBaseActivity());
            registerSelfAction.putParams("1", gameId, platform + "");
            registerSelfAction.reportCount();

            FillOtherRegisterInfoSelfAction fillOtherRegisterInfoSelfAction = new FillOtherRegisterInfoSelfAction(getBaseActivity());
            fillOtherRegisterInfoSelfAction.putParams("1", gameId, platform + "");
            fillOtherRegisterInfoSelfAction.reportCount();
        }
    }


    /**
     * 上报绑定结果
     * @param state 1：成功 2：失败
     */
    private void signPasswordConfirm(String state) {
        // state is "1" after a successful bind and "2" after a failed bind or a close from the
        // title bar. Nothing is sent when type is non-empty.
        if (TextUtils.isEmpty(type)) {
            SignPasswordConfirmSelfAction signPasswordConfirmSelfAction = new SignPasswordConfirmSelfAction(getBaseActivity());
            signPasswordConfirmSelfAction.putParams("1", gameId, platform + "", state);
            signPasswordConfirmSelfAction.reportCount();
        }
    }


    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_1317));
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);


        // The right title button is shown and clickable only when the "fristThree" extra was true.
        // onClick handles it the same way as the back arrow.
        if (isFirstThree) {
            TextView ivRight = (TextView) findViewById(R.id.txt_title_right);
            ivRight.setText(getResources().getString(R.string.a_0146));
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        sendCodeButton = (TextView) findViewById(R.id.send_verification_code);
        sendCodeButton.setOnClickListener(this);
        selectCountryLayout = (RelativeLayout) findViewById(R.id.select_country_layout);
        selectCountryLayout.setOnClickListener(this);
        countryCodeView = (TextView) findViewById(R.id.country_code);
        voiceCodeButton = (TextView) findViewById(R.id.get_voice_code);
        voiceCodeButton.setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.phone_edittext);

        InputUtils.initPhoneInput(phoneEditText);

        verificationCodeEditText = (ClearEditText) findViewById(R.id.phone_verification_code);
        verificationCodeEditText.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.img_clear_button);
        clearButton.setOnClickListener(this);
        finishButton = (TextView) findViewById(R.id.finish_button);
        // A non-empty type labels the finish button a_0161, and an empty or null type labels it
        // a_0460.
        if (!TextUtils.isEmpty(type)) {
            finishButton.setText(R.string.a_0161);
        } else {
            finishButton.setText(R.string.a_0460);
        }
        finishButton.setOnClickListener(this);

        // Shows the clear icon while the phone field has text and hides it when the field is
        // empty. It also fills countryCode from the view if it is still empty or null.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    if (s.length() > 0) {
                        if (clearButton != null)
                            clearButton.setVisibility(View.VISIBLE);
                    } else {
                        if (clearButton != null)
                            clearButton.setVisibility(View.GONE);
                    }

                    if (StringUtils.isEmpty(countryCode)) {
                        if (countryCodeView != null && countryCodeView.getText() != null && countryCodeView.getText().toString() != null) {
                            countryCode = countryCodeView.getText().toString();
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Lights the finish button whenever the code field has text and greys it out when the
        // field is empty. The phone check in msgPhoneMatch also sets this background, so the most
        // recent event decides how it looks.
        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    if (s.length() > 0) {
                        //点亮
                        finishButton.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        //置灰
                        finishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 启动验证码倒计时
     */
    private void startCountdown() {
        // Disables the send button first. Any earlier timer is cancelled so that only one timer
        // posts ticks.
        disableSendButton();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler20 != null) {
                    // Each tick re-reads the remaining seconds from MyApplication rather than
                    // counting here. The tasks start at 0 ms and repeat every 1000 ms on the Timer
                    // thread.
                    handler20.obtainMessage(2, MyApplication.getInstance().getCodeCountdown(), 0).sendToTarget();
                }
            }
        }, 0, 1000);//0秒后, 每隔1秒执行一次
    }

    /**
     * 停止验证码倒计时
     */
    private void cancelUpgradeService() {
        // Stops only the local tick timer. The countdown value kept in MyApplication is cleared
        // separately, in the zero branch of the countdown case.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    /**
     * 恢复发送验证码按钮
     */
    private void requestPhonePermission() {
        // Makes the send button clickable again and restores the active text colour. It is the
        // counterpart of disableSendButton.
        sendCodeButton.setClickable(true);
        sendCodeButton.setTextColor(getResources().getColor(R.color.lyg_font_color_4));
    }

    /**
     * 置灰发送验证码
     */
    private void disableSendButton() {
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_country_layout://选择国家
                // Saves the typed number before opening the picker. The result comes back through
                // onActivityResult with request code 1.
                if (phoneEditText != null) {
                    Editable editable = phoneEditText.getText();
                    if (editable != null)
                        phoneNumber = editable.toString();
                }
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_clear_button://清空输入显示
                if (phoneEditText != null) {
                    phoneEditText.setText("");
                    phoneEditText.setHint(getResources().getString(R.string.a_0450));
                }
                break;
            case R.id.send_verification_code:
                // The full number sent is countryCode followed by the trimmed input, for example
                // "+86" + "12345678901" gives "+8612345678901". Send type 0 is used for this
                // button and 1 for the voice button.
                phoneNumber = phoneEditText.getText().toString().trim();
                if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
                    if (handler20 != null) {
                        handler20.obtainMessage(msgToast, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }
                sendVerificationCode(countryCode + phoneNumber, 0);
                break;
            case R.id.get_voice_code:
                phoneNumber = phoneEditText.getText().toString().trim();
                // The voice button checks network connectivity first, then phone validity, then
                // that the number is not empty. Each failed check shows a toast and returns,
                // except the empty check, which returns without a toast.
                if (!DensityUtils.isNetworkConnected(this)) {
                    if (handler20 != null) {
                        handler20.obtainMessage(msgToast, getString(R.string.a_0108)).sendToTarget();
                    }
                    return;
                }
                if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
                    if (handler20 != null) {
                        handler20.obtainMessage(msgToast, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }
                if (!StringUtils.isEmpty(phoneNumber)) {
                    sendVerificationCode(countryCode + phoneNumber, 1);
                }
                break;
            case R.id.finish_button://完成
                // An invalid phone shows a_0313. An empty verification code does nothing at all,
                // so no bind request is sent.
                phoneNumber = phoneEditText.getText().toString().trim();
                verificationCode = verificationCodeEditText.getText().toString().trim();

                if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
                    if (handler20 != null) {
                        handler20.obtainMessage(msgToast, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }
                if (!TextUtils.isEmpty(verificationCode)) {
                    bindPhone(countryCode + phoneNumber, verificationCode);
                }
                break;
            case R.id.txt_title_right:
            // Closing from either title button reports state "2". If "fristThree" was set, every
            // activity except MainActivity is finished; otherwise only this one is.
            case R.id.iv_title_left:
                //关闭
                signPasswordConfirm("2");
                if (isFirstThree) {
                    ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is used here: request code 1 with result code 2. The new code
        // is read from the "return_code" extra.
        if (resultCode == 2 && requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                countryCode = bundle.getString("return_code");

                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (null != phoneEditText) phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    if (null != phoneEditText) phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                // The field's length limit is updated first. The code is then passed through
                // msgPhoneMatch, where the finish button state and the code label are refreshed
                // together.
                if (handler20 != null) {
                    handler20.obtainMessage(msgPhoneMatch, countryCode).sendToTarget();
                }
            }
        }
    }


    @Override
    public void finish() {
        // Stops the tick timer and cancels both pending requests before the activity closes. Their
        // callbacks, which touch views and the result, should not run after this point.
        cancelUpgradeService();
        cancelService(sendCodeService);
        cancelService(bindPhoneService);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        cancelUpgradeService();
        // Dropping pending messages and setting the handler to null makes later timer ticks and
        // callbacks skip their posts.
        if (handler20 != null) {
            handler20.removeCallbacksAndMessages(null);
            handler20 = null;
        }
        if (null != inputMethodManager) {
            inputMethodManager = null;
        }
        super.onDestroy();
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone, final int type) {
        cancelService(sendCodeService);
        // Messages 6 and 7 go to the inherited handler: 6 before the request starts and 7 as soon
        // as its result arrives.
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        sendCodeService = new BindPhoneSendCodeService(this);
        sendCodeService.setSendCodeParams(phone, type);
        sendCodeService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuc, Object parm, IVolleyRequestResult.ErrorMessage error) {
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                cancelService(sendCodeService);
                int errorCode = error.getErrorCode();
                // For error code -85, the send button is re-enabled and the error message is
                // posted as msgSendError. No countdown starts.
                if (errorCode == -85) {
                    requestPhonePermission();
                    if (handler20 != null) {
                        handler20.obtainMessage(msgSendError, error.getErrorMsg()).sendToTarget();
                    }
                } else {
                    if (isSuc) {
                        // The countdown starts only when the request succeeded, the error code is
                        // 0 and the handler still exists. The toast is a_0335 for send type 0 and
                        // a_0336 for any other type.
                        if (errorCode == 0 && null != handler20) {
                            MyApplication.getInstance().startCodeCountdown();
                            MyApplication.getInstance().startCodeCountdown();
                            startCountdown();
                            if (0 == type) {
                                handler20.obtainMessage(msgToast, getResources().getString(R.string.a_0335)).sendToTarget();
                            } else {
                                handler20.obtainMessage(msgToast, getResources().getString(R.string.a_0336)).sendToTarget();
                            }
                        }
                    } else {
                        // For a failed request, the server's error message is toasted for every
                        // error code except -4.
                        if (errorCode != -4) {
                            if (handler20 != null) {
                                handler20.obtainMessage(msgToast, error.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                }

            }
        });
        RequestManager.getInstance().addRequest(sendCodeService);
    }


    /**
     * 绑定手机
     */
    private void bindPhone(String phone, String verificationCode) {
        // Cancels any earlier bind request before starting a new one. The user id and token come
        // from UserSession at the moment of the call.
        cancelService(bindPhoneService);
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        bindPhoneService = new BindPhoneService(this);
        bindPhoneService.setBindParams(phone, UserSession.getUserId(), UserSession.getToken(), verificationCode);
        bindPhoneService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuc, Object parm, IVolleyRequestResult.ErrorMessage error) {
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                cancelService(bindPhoneService);
                int errorCode = error.getErrorCode();
                if (isSuc) {
                    // On success, reports "1" and stores a masked copy of the phone in the saved
                    // user info.
                    signPasswordConfirm("1");

                    V2UserInfoModel v2UserInfoModel = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId());
                    // The first run of 11 digits has its middle four replaced, so "12345678901" is
                    // stored as "123****8901". Input with no 11-digit run is stored unchanged.
                    v2UserInfoModel.setPhone(phoneEditText.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

                    UserInfoManager.getInstance().saveUserInfo(v2UserInfoModel);

                    Intent data = new Intent();
                    data.putExtra("phone", phoneEditText.getText().toString());
                    // Returns the full unmasked input under the "phone" extra with result code 2,
                    // and then closes the activity.
                    setResult(2, data);
                    finish();
                } else {
                    signPasswordConfirm("2");

                    // On failure, reports "2" and toasts the server's message unless the error
                    // code is -4.
                    if (errorCode != -4) {
                        if (handler20 != null) {
                            handler20.obtainMessage(msgToast, error.getErrorMsg()).sendToTarget();
                        }

                    }
                }

            }
        });
        RequestManager.getInstance().addRequest(bindPhoneService);
    }


    /**
     * Null-tolerant, so it can be called before any request of that kind has been created.
     */
    private void cancelService(BaseService baseService) {
        if (baseService != null) {
            baseService.cancel();
        }
    }

}
