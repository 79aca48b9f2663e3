/*
 * A reset-password screen for a phone number. The country code and number come from the intent
 * extras. The user asks for an SMS or voice verification code, then types that code and a new
 * password and submits them; on success the account is logged in and the main screen opens. Click
 * handlers start network requests through ServiceManager, and their callbacks post messages to
 * mHandler, which updates toasts, dialogs and the send-code button on the UI thread. A Timer
 * thread drives a 60-second countdown on that button. mTimer being non-null marks a running
 * countdown, and each service field holds at most one pending request, which is cancelled before
 * it is replaced and again in finish().
 */
package com.evmebex.android.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ForgetSendCodeService;
import com.evmebex.android.core.services.ForgetValidateCodeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LoginSetPasswordActivity extends BaseActivity {

    /**
     * Message ids that mHandler switches on; each one names a UI update that may be requested from
     * a timer or network callback.
     */
    private final int MSG_TOAST = 1;// 弹出 Toast 提示
    private final int MSG_NOTIFY_TIMER = 2;// 刷新验证码发送按钮
    private final int MSG_TOAST_CODE = 3;// 验证码输入框获取焦点并弹出软键盘
    private final int MSG_POPUP_TIPS = 4;// 弹框提示
    private final int MSG_REFRESH_CODE = 5;// 刷新获取验证码按钮和完成按钮状态
    /**
     * Shows the logo and the bottom view again when the layout grows back by more than 150 px.
     */
    private final int MSG_NOTIFY_IMG_VISIABLE = 6;
    /**
     * Hides the logo and the bottom view when the layout shrinks by more than 150 px.
     */
    private final int MSG_NOTIFY_IMG_GONE = 7;

    /**
     * Passed to startActivityForResult when the country picker is opened.
     */
    private final int REQUEST_COUNTRY_CODE = 1;// 选择国家码请求码

    private Handler mHandler;
    private EditText mCodeET;
    private EditText mPasswordET;
    private TextView mGetCode;
    private TextView mGetVoiceCode;
    private TextView mFinishButton;
    private ImageView mLoginImg;
    private String code;// 国家区号，如 +86
    /**
     * Number without the area code; requests send code + phoneNumber, e.g. "+86" followed by the
     * digits.
     */
    private String phoneNumber;

    private RelativeLayout mShowPasswordLayout;
    private RelativeLayout mRootContent;
    private ImageView mShowPassWordIcon;
    /**
     * Toggled by show_password_layout; true means the password is shown as plain text.
     */
    private boolean mShowPassWord = false;
    private View mLoginInfoView;

    private CommonDialog mCommonDialog;

    private RelativeLayout mAgreementLayout;



    private InputMethodManager imm;
    /**
     * Default display height in pixels, read once in onCreate and compared with the visible frame
     * in isKeyboardShown.
     */
    private int screenHeight;
    /**
     * Keyboard state recorded when a code is requested or the country picker opens; MSG_TOAST_CODE
     * refocuses the code field only when this is true.
     */
    private boolean isShow;
    /**
     * Guards showTipsDialog so that a second tips dialog cannot stack on one that is still open.
     */
    private boolean isShowDialog = false;
    /**
     * Set from the "login_no_pwd" extra; when true the countdown starts as soon as the screen
     * opens.
     */
    private boolean isNoPwd = false;
    private WindowManager wm;
    private ForgetSendCodeService mSendCodeService;
    private ForgetValidateCodeService mForgetValidateCodeService;
    /**
     * Non-null while a countdown runs; the send-code button ignores clicks until stopTimer clears
     * it.
     */
    private Timer mTimer;
    /**
     * Seconds left in the countdown; the timer thread decrements it and the handler reads it back
     * through arg1.
     */
    private int mTimeLen;

    private View voice_code_layout;

    private void initHandler() {
        // Every UI change that starts from a timer or request callback goes through this Handler,
        // so it runs on the thread that created it.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            // Prepending "" turns any message object into a string for the toast.
                            ToastUtil.show(LoginSetPasswordActivity.this, "" + msg.obj);
                        }
                        break;
                    case MSG_NOTIFY_TIMER:
                        if (msg != null && null != mGetCode) {
                            // arg1 carries mTimeLen after the timer's decrement, so it counts 59,
                            // 58, ... down to 0.
                            int second = msg.arg1;
                            if (second > 0) {
                                // For example, 42 seconds left shows the a_0327 text followed by
                                // "42S", and the button keeps its pressed look.
                                String btn_text = getString(R.string.a_0327) + "" + second + "S";
                                mGetCode.setText(btn_text);
                                mGetCode.setBackgroundResource(R.drawable.btn_green_pressed);
                            } else {
                                // At 0 the countdown ends: the timer is cancelled, so mTimer
                                // becomes null and clicks work again, and the button gets its
                                // plain label back.
                                stopTimer();
                                setGetCodeButtonAvailable();
                                mGetCode.setText(getString(R.string.a_0327));
                            }
                        }
                        break;
                    case MSG_TOAST_CODE:
                        // Focuses the code field and opens the keyboard only if the keyboard was
                        // already open when the code was requested.
                        if (imm != null && isShow) {
                            if (mCodeET != null) {
                                mCodeET.requestFocus();
                                imm.showSoftInput(mCodeET, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                        break;

                    case MSG_POPUP_TIPS:
                        if (msg.obj != null) {
                            showTipsDialog("" + msg.obj);
                        }
                        break;

                    case MSG_REFRESH_CODE:
                        if (msg.obj != null) {
                            // Checks msg.obj against phoneNumber. The send-code button is
                            // re-enabled only when no countdown runs and the password is legal.
                            // The finish button is enabled only when the password is legal and a
                            // code has been typed.
                            if (StringUtils.isMobileNumLegalNew(msg.obj.toString(), phoneNumber)) {

                                if (mTimer == null) {
                                    if (mPasswordET != null && StringUtils.isPasswordLegal(mPasswordET.getText().toString())) {
                                        setGetCodeButtonAvailable();
                                    }
                                }
                                if (mPasswordET != null && mCodeET != null
                                        && StringUtils.isPasswordLegal(mPasswordET.getText().toString())
                                        && !StringUtils.isEmptyOrNull(mCodeET.getText().toString())) {
                                    if (mFinishButton != null) {
                                        mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                                    }

                                } else {
                                    if (mFinishButton != null) {
                                        mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                                    }
                                }

                            } else {
                                // For an illegal number the finish button looks disabled, and the
                                // send-code button too unless a countdown is already showing on
                                // it.
                                mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                                if (mTimer == null) {
                                    setGetCodeButtonUnavailable();
                                }
                            }
                        }
                        break;

                    case MSG_NOTIFY_IMG_VISIABLE:
                        if (null != mLoginImg) {
                            mLoginImg.setVisibility(View.VISIBLE);
                        }

                        if (null != mLoginInfoView) {
                            mLoginInfoView.setVisibility(View.VISIBLE);
                        }
                        break;

                    case MSG_NOTIFY_IMG_GONE:
                        if (null != mLoginImg) {
                            mLoginImg.setVisibility(View.GONE);
                        }
                        if (null != mLoginInfoView) {
                            mLoginInfoView.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before layout so that onCreate can decide further down whether to start the
        // countdown at once.
        isNoPwd = getIntent().getBooleanExtra("login_no_pwd", false);
        setContentView(R.layout.activity_login_set_password);
        initHandler();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wm = this.getWindowManager();
        // Raw display height in pixels; isKeyboardShown needs it to measure how far the visible
        // frame has shrunk.
        screenHeight = wm.getDefaultDisplay().getHeight();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
        // Both the area code and the number are required; without either the screen closes itself.
        if (StringUtils.isEmptyOrNull(code) || StringUtils.isEmptyOrNull(phoneNumber)) {
            finish();
        } else {
            // The voice-code option stays visible only for the "+86" area code; onClick ignores
            // voice requests when the layout is not visible.
            if (!code.equalsIgnoreCase("+86")) {
                voice_code_layout.setVisibility(View.INVISIBLE);
            }
            if (isNoPwd) {
                // With a zero delay the first tick comes right away, so the button reads 59
                // seconds at once.
                startTimer(0L);
            } else {
                // Otherwise no countdown runs and the send-code button starts enabled.
                setGetCodeButtonAvailable();
            }

        }
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0477));
        ImageView left = ((ImageView) findViewById(R.id.iv_title_left));
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
    }


    @Override
    protected void initViews() {

        mRootContent = (RelativeLayout) findViewById(R.id.reset_root_layout);
        mAgreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
        // The agreement block in the shared layout is not used on this screen.
        mAgreementLayout.setVisibility(View.GONE);


        mShowPasswordLayout = (RelativeLayout) findViewById(R.id.show_password_layout);
        mShowPasswordLayout.setOnClickListener(this);

        mLoginInfoView = findViewById(R.id.login_info);

        mShowPassWordIcon = (ImageView) findViewById(R.id.icon_show_password);
        // The password starts hidden, so the icon starts in its "off" state to match mShowPassWord
        // = false.
        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));

        mCodeET = (EditText) findViewById(R.id.code_edittext);


        mPasswordET = (EditText) findViewById(R.id.password_edittext);
        mGetCode = (TextView) findViewById(R.id.getcode_button);


        mGetCode.setOnClickListener(this);

        mGetVoiceCode = (TextView) findViewById(R.id.get_voice_code);
        mGetVoiceCode.setOnClickListener(this);
        mFinishButton = (TextView) findViewById(R.id.finish_button);
        mFinishButton.setOnClickListener(this);
        mLoginImg = (ImageView) findViewById(R.id.iv_login);
        voice_code_layout = findViewById(R.id.voice_code_layout);

        // After every edit, the finish button's look is recomputed from
        // isPhonePasswordAndCodeInput.
        mPasswordET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPhonePasswordAndCodeInput()) {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });

        // Same rule as the password watcher, so editing either field updates the finish button.
        mCodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPhonePasswordAndCodeInput()) {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });



        // Measures the root with no size limits to get its natural height before it is laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mRootContent.measure(w, h);
        int height = mRootContent.getMeasuredHeight();
        // Adds 148 dp as pixels; on a density of 3, a measured 900 px becomes a top margin of 900
        // + 444 = 1344 px for the bottom view.
        height = height + SysUtils.dip2px(this, 148);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mLoginInfoView
                .getLayoutParams();
        p.setMargins(0, height, 0, 0);


        mLoginInfoView.setLayoutParams(p);

        // A keyboard resizes the root layout. A bottom edge that grows by more than 150 px is read
        // as the keyboard closing, and one that shrinks by more than 150 px as the keyboard
        // opening.
        mRootContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int alerHeight = 150;
                if (bottom - oldBottom > alerHeight) {
                    // 软键盘收起
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_VISIABLE).sendToTarget();
                    }

                } else if (oldBottom - bottom > alerHeight) {
                    // 软键盘弹出
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_GONE).sendToTarget();
                    }

                }
            }
        });
    }

    /**
     * Returns true only when the area code is non-empty, isMobileNumLegalNew accepts the area code
     * and number, the password is non-empty and passes isPasswordLegal, and the code field is
     * non-empty. Both the finish button's look and the submit click depend on it.
     */
    private boolean isPhonePasswordAndCodeInput() {
        boolean isOk = false;
        if (!StringUtils.isEmptyOrNull(code)) {
            Editable passwordInput = mPasswordET.getText();
            Editable codeInput = mCodeET.getText();
            if (passwordInput != null && codeInput != null) {
                String passwordInputStr = passwordInput.toString();
                String codeInputStr = codeInput.toString();
                if (StringUtils.isMobileNumLegalNew(code, phoneNumber) && passwordInputStr != null
                        && !"".equalsIgnoreCase(passwordInputStr)
                        && StringUtils.isPasswordLegal(passwordInputStr) && codeInputStr != null
                        && !"".equalsIgnoreCase(codeInputStr)) {
                    isOk = true;
                }
            }

        }

        return isOk;
    }

    @Override
    public void onClick(View v) {
        // Each request branch checks the network first and shows a toast with a_0108 instead of
        // sending when there is no connection.
        boolean isNetWorkConnected = false;
        switch (v.getId()) {
            case R.id.select_country_layout: // 选择国家码
                if (mRootContent != null) {
                    // Records the keyboard state before leaving for the country picker.
                    isShow = isKeyboardShown(mRootContent); // 判断软键盘是否是打开状态
                }
                Intent intent = new Intent(this, SelectCountryActivity.class);
                this.startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.get_voice_code://语音验证码
                // Voice codes are requested only while the voice layout is visible, which onCreate
                // allows just for "+86".
                if (voice_code_layout.getVisibility() == View.VISIBLE) {
                    isNetWorkConnected = SysUtils.isNetWorkConnected(this);
                    if (!isNetWorkConnected) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                        }
                        return;
                    }
                    if (mRootContent != null) {
                        isShow = isKeyboardShown(mRootContent); // 判断软键盘是否是打开状态
                    }

                    // Type 1 is used for the voice request and type 0 for the SMS button below;
                    // the voice path starts no countdown.
                    getResetPasswordCode(code + phoneNumber, 1);
                }
                break;
            case R.id.finish_button:
                isNetWorkConnected = SysUtils.isNetWorkConnected(this);
                if (!isNetWorkConnected) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                    }
                    return;
                }
                // Submission is silently skipped unless every input rule passes.
                if (isPhonePasswordAndCodeInput() && mCodeET != null && mPasswordET != null && !StringUtils.isEmptyOrNull(code)) {
                    startValidateCode(code + phoneNumber, mCodeET.getText().toString(), mPasswordET.getText().toString());
                }
                break;

            case R.id.getcode_button:
                // A running countdown blocks new SMS requests.
                if (mTimer == null) {
                    isNetWorkConnected = SysUtils.isNetWorkConnected(this);
                    if (!isNetWorkConnected) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                        }
                        return;
                    }
                    if (mRootContent != null) {
                        isShow = isKeyboardShown(mRootContent); // 判断软键盘是否是打开状态
                    }
                    // The countdown starts before the request is sent, with its first tick one
                    // second later; getResetPasswordCode's callback stops it again on failure.
                    startTimer(1000L);
                    getResetPasswordCode(code + phoneNumber, 0);
                }
                break;

            case R.id.show_password_layout:
                // Switches the input type between visible and hidden password and swaps the icon
                // to match.
                mShowPassWord = !mShowPassWord;
                if (mShowPassWord) {
                    if (mPasswordET != null && mShowPassWordIcon != null) {
                        mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_on));
                        if (mPasswordET.getText() != null) {
                            // Puts the cursor back at the end of the text after the input type
                            // changes.
                            mPasswordET.setSelection(mPasswordET.getText().length());
                        }
                    }
                } else {
                    if (mPasswordET != null && mShowPassWordIcon != null) {
                        mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));
                        if (mPasswordET.getText() != null) {
                            mPasswordET.setSelection(mPasswordET.getText().length());
                        }
                    }
                }
                break;
            case R.id.iv_title_left:

                finish();

                break;
        }

    }

    @Override
    public void finish() {
        // After the activity is finished, both pending requests are cancelled and their fields
        // cleared so that no callback can use this screen.
        super.finish();
        if (null != mSendCodeService) {
            mSendCodeService.cancel();
            mSendCodeService = null;
        }
        if (null != mForgetValidateCodeService) {
            mForgetValidateCodeService.cancel();
            mForgetValidateCodeService = null;
        }
    }

    @Override
    protected void onDestroy() {

        // Removing every pending message and nulling the handler stops timer ticks and late
        // callbacks from posting UI work after destruction.
        if (mHandler != null) { // 清除所有未处理的消息
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The countdown thread must be cancelled here, or it would keep ticking after the screen
        // is gone.
        stopTimer();
        isNoPwd = false;
        if (null != imm) {
            imm = null;
        }

        if (null != wm) {
            wm = null;
        }
        super.onDestroy();
    }

    /**
     * The parameter phoneNumber hides the field and already holds the area code joined to the
     * number.
     */
    private void getResetPasswordCode(String phoneNumber, int type) {
        if (null != baseHandler) {
            // Message 6 goes to the base handler before the request, and the callback sends
            // message 7 when it returns.
            baseHandler.sendEmptyMessage(6);
        }
        // Any earlier send-code request is cancelled, so only the latest one can call back.
        if (null != mSendCodeService) {
            mSendCodeService.cancel();
            mSendCodeService = null;
        }
        mSendCodeService = new ForgetSendCodeService(this);
        mSendCodeService.setParams(phoneNumber, type);
        // The callback clears the service field, then branches on the status code from errMsg.
        mSendCodeService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSuc, Object content, ErrorMessage errMsg) {
                if (null != baseHandler) {
                    baseHandler.sendEmptyMessage(7);
                }
                if (null != mSendCodeService) {
                    mSendCodeService.cancel();
                    mSendCodeService = null;
                }
                int statueCode = errMsg.getErrorCode();
                // Status -85 ends the countdown, restores the button and shows the server message
                // in the tips dialog rather than as a toast.
                if (statueCode == -85) {
                    stopTimer();
                    setGetCodeButtonAvailable();
                    mGetCode.setText(getString(R.string.a_0327));
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_POPUP_TIPS, errMsg.getErrorMsg()).sendToTarget();
                    }

                } else {
                    if (mHandler != null) {
                        // For every other status the code field is focused 100 ms later, which
                        // still depends on isShow.
                        mHandler.sendEmptyMessageDelayed(MSG_TOAST_CODE, 100);
                    }
                    if (isSuc) {
                        // Only success with status 0 shows the a_0335 toast; success with another
                        // status only gets the refocus.
                        if (statueCode == 0) {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0335)).sendToTarget();
                            }
                        }
                    } else {
                        // On failure the countdown is stopped so the user can request a new code
                        // at once.
                        stopTimer();
                        setGetCodeButtonAvailable();
                        mGetCode.setText(getString(R.string.a_0327));
                        if (statueCode == -7) {
                            // The dialog is built through runOnUiThread, so it runs on the main
                            // thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // A visible copy of this dialog is dismissed first, so only
                                    // one is on screen.
                                    if (null != mCommonDialog && mCommonDialog.isShowing()) {
                                        mCommonDialog.dismiss();
                                        mCommonDialog  = null ;
                                    }
                                    mCommonDialog = new CommonDialog.Builder(LoginSetPasswordActivity.this)
                                            .setTitle(getResources().getString(R.string.a_0112))
                                            .setContent(getResources().getString(R.string.a_0342))
                                            .setOneButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    mCommonDialog.dismiss();

                                                }
                                            }).show();
                                }
                            });
                        } else {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                }
            }
        });
        // The request is sent only when it is added to ServiceManager; the callback runs later.
        ServiceManager.getInstance().addRequest(mSendCodeService);
    }

    private void startValidateCode(String phone, String Code, String password) {
        // Cancels any earlier validation request, so a second tap on finish replaces the first
        // request.
        if (null != mForgetValidateCodeService) {
            mForgetValidateCodeService.cancel();
            mForgetValidateCodeService = null;
        }
        showLoadingDialog(false);
        mForgetValidateCodeService = new ForgetValidateCodeService(this);
        mForgetValidateCodeService.setParams(phone, Code, password);
        mForgetValidateCodeService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // As in the send-code callback, the service field is cleared first and message 7
                // is sent to the base handler.
                if (mForgetValidateCodeService != null) {
                    mForgetValidateCodeService.cancel();
                    mForgetValidateCodeService = null;
                }
                if (null != baseHandler) {
                    baseHandler.sendEmptyMessage(7);
                }

                // Stays -1 when errMsg is null, which fails the status-0 check on success.
                int statueCode = -1;
                if (null != errMsg) {
                    statueCode = errMsg.getErrorCode();
                }
                if (isSucc) {
                    if (statueCode == 0) {
                        // A successful result logs in only with status 0 and a ResultForgetService
                        // body; any other status or body leaves the screen as it is.
                        if (null != content && content instanceof ForgetValidateCodeService.ResultForgetService) {
                            ForgetValidateCodeService.ResultForgetService serviceResult = (ForgetValidateCodeService.ResultForgetService) content;
                            V2UserInfo userInfo = serviceResult.getUserinfo();
                            String user_id = "";
                            String gouhao = "";
                            String userName = "";
                            ArrayList<String> game_icons = new ArrayList<String>();
                            String avatar = "";

                            String password = serviceResult.getPassword();
                            String token = serviceResult.getToken();
                            String accessToken = serviceResult.getAccessToken();
                            String questionPhoto = "";
                            // Without user info, the user id stays "" and the check below fails,
                            // which leads to the a_0340 toast.
                            if (userInfo != null) {
                                user_id = userInfo.getUser_id();
                                userName = userInfo.getUsername();
                                avatar = userInfo.getAvatar();
                                game_icons = userInfo.getGame_icons();
                                gouhao = userInfo.getGouhao();
                                questionPhoto = userInfo.getQuestion_photo();
                            }

                            // Login needs a non-empty user id, password and token, all taken from
                            // the response.
                            if (!user_id.equalsIgnoreCase("") && password != null && !password.equalsIgnoreCase("")
                                    && token != null && !token.equalsIgnoreCase("")) {
                                // Stores the number and area code under "login_phone_number" and
                                // "phone_number_areacode" for the login screens to read back.
                                if (!StringUtils.isEmptyOrNull(phoneNumber) && !StringUtils.isEmptyOrNull(code)) { // 保存手机号码
                                    SettingUtil.write(LoginSetPasswordActivity.this, "login_phone_number", phoneNumber);
                                    SettingUtil.write(LoginSetPasswordActivity.this, "phone_number_areacode",
                                            LoginSetPasswordActivity.this.code);
                                }
                                UserInfoUtils.setmQuestionPhoto(questionPhoto);
                                MANService manService = MANServiceProvider.getService();
                                // Reports the user id to the Alibaba mobile analytics service as
                                // both account name and id.
                                manService.getMANAnalytics().updateUserAccount(user_id, user_id);
                                MyApplication.getInstance().setLoginInfo(user_id, userName, password, token, accessToken, avatar, game_icons,gouhao);

                                UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(serviceResult.getUserinfo());
                                Intent intent = new Intent(LoginSetPasswordActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Starts MainActivity and then finishes every activity that
                                // AppManager tracks, so the back stack holds only the new screen.
                                AppManager.getAppManager().finishAllActivity();

                            } else {
                                if (mHandler != null) {
                                    mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0340)).sendToTarget();
                                }
                            }

                        }

                    }

                } else { // 验证失败
                    // A failed validation uses the same -7 dialog and -85 tips dialog as the
                    // send-code callback; any other status shows the server message as a toast.
                    if (statueCode == -7) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (null != mCommonDialog && mCommonDialog.isShowing()) {
                                    mCommonDialog.dismiss();
                                    mCommonDialog  = null ;
                                }
                                mCommonDialog = new CommonDialog.Builder(LoginSetPasswordActivity.this)
                                        .setTitle(getResources().getString(R.string.a_0112))
                                        .setContent(getResources().getString(R.string.a_0342))
                                        .setOneButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                mCommonDialog.dismiss();

                                            }
                                        }).show();

                            }
                        });

                    } else if (statueCode == -85) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_POPUP_TIPS, errMsg.getErrorMsg()).sendToTarget();
                        }
                    } else {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }

                    }
                }

            }
        });
        // Adding the request to ServiceManager sends it; the loading dialog shown above stays
        // until the callback runs.
        ServiceManager.getInstance().addRequest(mForgetValidateCodeService);
    }

    /**
     * @Title: startTimer
     * @Description: 启动倒计时
     */
    private void startTimer(long delay) {
        // The button is disabled before the timer is created, so the first tick finds it disabled.
        setGetCodeButtonUnavailable();
        // Any older timer is cancelled first, so only one countdown thread ever decrements
        // mTimeLen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimeLen = 60;
        // Ticks every 1000 ms after the given delay. With 60 as the start, the tick that posts 0
        // is the 60th, and the handler then stops the timer.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mTimeLen--;
                // Copying mHandler into a local means the null check and the send use the same
                // reference, even if onDestroy nulls the field between them.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.obtainMessage(MSG_NOTIFY_TIMER, mTimeLen, 0).sendToTarget();
                }

            }
        }, delay, 1000);
    }

    /**
     * @Title: stopTimer
     * @Description: 终止倒计时
     */
    private void stopTimer() {
        // Cancelling and nulling the timer re-enables send-code clicks, because onClick tests
        // mTimer == null.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void setGetCodeButtonAvailable() {

        // Only the background changes; the label is set separately by the handler and the
        // callbacks.
        mGetCode.setBackgroundResource(R.drawable.btn_green_selector);
    }

    private void setGetCodeButtonUnavailable() {

        // Gives the button its pressed look while a countdown runs or the number is not valid.
        mGetCode.setBackgroundResource(R.drawable.btn_green_pressed);
    }

    private void showTipsDialog(String content) {
        // Does nothing while a tips dialog is open; the flag is cleared only by the dialog's own
        // button.
        if (!isShowDialog) {
            mRemoveDialog = new CommonDialog.Builder(this).setContent(content).setContentSize(16)
                    .setOneButtonInterface(getResources().getString(R.string.a_0337), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if ((null != mRemoveDialog) && mRemoveDialog.isShowing()) {
                                mRemoveDialog.dismiss();
                            }
                            isShowDialog = false;
                        }
                    }).show();
            isShowDialog = true;
        }

    }


    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_MIN_HEIGHT = 100;

        // Compares the visible window frame with the display height; for example, 1920 - 1100 =
        // 820 px is more than 100, so the keyboard counts as shown.
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = screenHeight - (r.bottom);
        return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT;
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(LoginSetPasswordActivity activity) {
        // Static accessors that let code outside this class read or change the screen's private
        // state.
        return activity.mHandler;
    }

    public static TextView getSubmitButton(LoginSetPasswordActivity activity) {
        return activity.mFinishButton;
    }

    public static TextView getSendCodeButton(LoginSetPasswordActivity activity) {
        return activity.mGetCode;
    }

    public static EditText getCodeInput(LoginSetPasswordActivity activity) {
        return activity.mCodeET;
    }

    public static EditText getPasswordInput(LoginSetPasswordActivity activity) {
        return activity.mPasswordET;
    }

    public static ImageView getLogoView(LoginSetPasswordActivity activity) {
        return activity.mLoginImg;
    }

    public static View getBottomView(LoginSetPasswordActivity activity) {
        return activity.mLoginInfoView;
    }

    public static String getPhoneNumber(LoginSetPasswordActivity activity) {
        return activity.phoneNumber;
    }

    public static InputMethodManager getInputMethodManager(LoginSetPasswordActivity activity) {
        return activity.imm;
    }

    public static boolean isKeyboardVisible(LoginSetPasswordActivity activity) {
        return activity.isShow;
    }

    public static CommonDialog getDialog(LoginSetPasswordActivity activity) {
        return activity.mCommonDialog;
    }

    public static CommonDialog setDialog(LoginSetPasswordActivity activity, CommonDialog dialog) {
        // The assignment's value is returned, so the caller gets back the dialog it stored.
        return activity.mCommonDialog = dialog;
    }

    public static CommonDialog getActiveDialog(LoginSetPasswordActivity activity) {
        // getActiveDialog, getCurrentDialog and getBaseDialog all return the same mRemoveDialog
        // used by showTipsDialog.
        return activity.mRemoveDialog;
    }

    public static CommonDialog getCurrentDialog(LoginSetPasswordActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog getBaseDialog(LoginSetPasswordActivity activity) {
        return activity.mRemoveDialog;
    }

    public static boolean setDialogShowing(LoginSetPasswordActivity activity, boolean showing) {
        // Writing false here lets showTipsDialog open a new dialog even while the old one is still
        // showing.
        return activity.isShowDialog = showing;
    }

    public static void showDialog(LoginSetPasswordActivity activity, String content) {
        activity.showTipsDialog(content);
    }

    public static Timer getCountdownTimer(LoginSetPasswordActivity activity) {
        // A non-null result means a countdown is running.
        return activity.mTimer;
    }

    public static int getCountdownSeconds(LoginSetPasswordActivity activity) {
        return activity.mTimeLen;
    }

    public static int decrementCountdown(LoginSetPasswordActivity activity) {
        // Post-decrement, so the value returned is the count before it drops by one.
        return activity.mTimeLen--;
    }

    public static void cancelCountdown(LoginSetPasswordActivity activity) {
        // Same as the handler reaching zero, except that the button label is not reset.
        activity.stopTimer();
    }

    public static void resetSendButton(LoginSetPasswordActivity activity) {
        activity.setGetCodeButtonAvailable();
    }

    public static void applySendButtonCounting(LoginSetPasswordActivity activity) {
        activity.setGetCodeButtonUnavailable();
    }

    public static boolean checkInputValid(LoginSetPasswordActivity activity) {
        // Applies the same rules that gate the finish button and the submit click.
        return activity.isPhonePasswordAndCodeInput();
    }

    public static ForgetSendCodeService getSendCodeService(LoginSetPasswordActivity activity) {
        return activity.mSendCodeService;
    }

    public static ForgetSendCodeService clearSendCodeService(LoginSetPasswordActivity activity, ForgetSendCodeService service) {
        // Replaces the stored send-code request with the given one, without cancelling the request
        // it replaces.
        return activity.mSendCodeService = service;
    }

    public static ForgetValidateCodeService getValidateCodeService(LoginSetPasswordActivity activity) {
        return activity.mForgetValidateCodeService;
    }

    public static ForgetValidateCodeService clearValidateCodeService(LoginSetPasswordActivity activity, ForgetValidateCodeService service) {
        // Replaces the stored validation request with the given one, without cancelling the old
        // one.
        return activity.mForgetValidateCodeService = service;
    }

    public static Handler getCallbackHandler(LoginSetPasswordActivity activity) {
        // All four handler accessors return the same baseHandler that receives messages 6 and 7
        // around requests.
        return activity.baseHandler;
    }

    public static Handler getDismissHandler(LoginSetPasswordActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getMainHandler(LoginSetPasswordActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getServiceHandler(LoginSetPasswordActivity activity) {
        return activity.baseHandler;
    }
}
