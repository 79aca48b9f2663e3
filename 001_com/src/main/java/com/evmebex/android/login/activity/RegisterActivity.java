/*
 * Drives the phone-number step of registration: the user picks a country code, requests an SMS or
 * voice verification code, and submits the code for validation. Network calls go through
 * RegisterSendCodeService and RegisterValidateSendCodeService, and their callbacks post results to
 * mHandler so toasts, dialogs and button text are changed on the main thread. Timer ticks read a
 * countdown length kept by MyApplication and repaint the resend button until it reaches zero. The
 * country code lives in the shared field code, which sets the phone-field length limit and is
 * prefixed to every number sent. A successful validation opens FillOtherRegisterInfoActivity with
 * the bind result and wish-game extras this screen received.
 */
package com.evmebex.android.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.LoginSignupPromptAction;
import com.evmebex.android.clickaction.aliaction.RegisterAction;
import com.evmebex.android.clickaction.selfaction.LoginSignupPromptSelfAction;
import com.evmebex.android.clickaction.selfaction.RegisterSelfAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.RegisterSendCodeService;
import com.evmebex.android.core.services.RegisterValidateSendCodeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;
import com.evmebex.android.utils.EditTextFormator;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.ClearEditText;
import com.evmebex.android.widget.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.TextUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Created in initHandler on the main thread and set to null in onDestroy, so every sender
     * checks it for null before posting.
     */
    private Handler mHandler;
    /**
     * Message codes for mHandler; they are a separate set from the request codes below, so
     * MSG_TOAST and REQUEST_COUNTRY_CODE may both be 1.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_NOTIFY_TIMER = 2;
    private final int MSG_POPUP_TIPS = 4;
    private final int MSG_REFRESH_CODE = 5;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int REQUEST_COUNTRY_CODE = 1;
    private final int REQUEST_OTHER_REGISTER_INFO = 2;

    /**
     * Only verifyCode starts as an empty string; phoneNumber stays null until the phone field is
     * read in onClick.
     */
    private String phoneNumber, verifyCode = "";
    private TextView mSendRepeat, mAgreeButton, mFinishButton, mVoiceButton;
    private EditText mPhoneET;
    private ClearEditText mCodeET;
    /**
     * Filled from the extras returned by the follow-up registration screen under the keys
     * "phoneNumber" and "areaCode".
     */
    private String oldPhoneNumber, oldCode;
    private RegisterSendCodeService sSendCodeService;
    private ImageView expression_illustration, mClearInput;
    private InputMethodManager imm;
    private RelativeLayout mSelectCountryLayout;
    private TextView mCountryCode;
    /**
     * Country code with its leading plus sign, such as "+86"; it is joined directly to the phone
     * digits before a request is sent.
     */
    private String code;
    /**
     * Per-screen ticker; startLocalTimer replaces any earlier instance so at most one ticks at a
     * time.
     */
    private Timer mTimer;
    private LinearLayout mBindRoleLayout, mBindRoleTipLayout;
    private TextView mBindRoleTipContent, mBindRoleTipTitle;
    private CircleImageView mAvatar;
    private TextView mRoleName, mServer;
    private RegisterBindGameSuccessEntity registerBindGameEntity;
    /**
     * Stays an empty string when no bind result arrives, and is always forwarded to the next
     * screen under "bindId".
     */
    private String bindId = "";
    private String registerUnSupportGameId;// 注册不支持的游戏ID
    private String wishGame;// 愿望游戏
    private RegisterValidateSendCodeService mRegisterValidateCodeService;

    private CommonDialog mCommonDialog;


    /**
     * Callback returns false, so after it runs the Handler's own handleMessage is still invoked.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.show(RegisterActivity.this,
                                    msg.obj + "");
                        }
                        break;
                    // Repaints the finish button to match whether the current phone text is legal
                    // for the newly chosen code, then shows that code in the label.
                    case MSG_REFRESH_CODE:
                        if (msg.obj != null) {
                            if (mPhoneET != null && mPhoneET.getText() != null && mPhoneET.getText().toString() != null) {
                                if (StringUtils.isMobileNumLegalNew(msg.obj.toString(), mPhoneET.getText().toString())) {
                                    mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                                } else {
                                    mFinishButton
                                            .setBackgroundResource(R.drawable.btn_green_pressed);
                                }
                            }
                            if (mCountryCode != null) {
                                mCountryCode.setText(msg.obj.toString());
                            }
                        }
                        break;
                    // arg1 carries the seconds left, read from MyApplication by the timer task;
                    // for example 45 makes the button read the a_0327 text followed by "(45s)" and
                    // keeps it unclickable.
                    case MSG_NOTIFY_TIMER:
                        if (msg != null && mSendRepeat != null) {
                            int timeLeft = msg.arg1;
                            if (timeLeft > 0) {
                                String btn_text = getString(R.string.a_0327) + "("
                                        + timeLeft + "s)";
                                mSendRepeat.setText(btn_text);
                                setGetCodeButtonUnavailable();
                            } else {
                                //恢复状态
                                MyApplication.getInstance().stopTimer();
                                stopLocalTimer();
                                mSendRepeat.setText(getString(R.string.a_0327));
                                setGetCodeButtonAvailable();
                            }
                        }
                        break;
                    case MSG_POPUP_TIPS:
                        if (msg.obj != null) {
                            showTipsDialog(msg.obj + "");
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two analytics records are written each time the screen is created, before any extras are
        // read.
        RegisterAction record = new RegisterAction(this);
        record.onRecord();

        new RegisterSelfAction(this).onRecord();

        Bundle extras = getIntent().getExtras();

        if (getIntent().hasExtra("wishGame")) {
            wishGame = getIntent().getStringExtra("wishGame");
        }

        if (getIntent().hasExtra("registerUnSupportGameId")) {
            registerUnSupportGameId = getIntent().getStringExtra("registerUnSupportGameId");
        }

        // The "bindResult" parcelable decides which bind-role views initViews shows, and its bind
        // id is forwarded after validation.
        if (extras != null) {
            registerBindGameEntity = extras
                    .getParcelable("bindResult");
            if (registerBindGameEntity != null) {
                bindId = registerBindGameEntity.getBindId();
            }
        }

        setContentView(R.layout.activity_regist);
        initHandler();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Reads the code shown in the label when that view field is already set; otherwise code
        // stays null until the phone watcher or the country picker fills it.
        if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
            code = mCountryCode.getText().toString();
        }

        // The +86 numbers are limited to 11 characters and every other code to 20;
        // onActivityResult applies the same rule after a new country is picked.
        if ("+86".equalsIgnoreCase(code)) {
            if (mPhoneET != null) {
                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }

        } else {
            if (mPhoneET != null) {
                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }

    }

    @Override
    protected void initData() {
        // Sets the title text and makes the back arrow visible; its clicks go to onClick, which
        // finishes the screen.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0459));
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

    }

    @Override
    protected void initViews() {

        mBindRoleTipLayout = (LinearLayout) findViewById(R.id.bind_role_tip_layout);
        mBindRoleTipTitle = (TextView) findViewById(R.id.bind_role_tip_title);

        mSendRepeat = (TextView) findViewById(R.id.send_verification_code);
        mSendRepeat.setOnClickListener(this);

        // 绑定角色失败提示
        mBindRoleTipContent = (TextView) findViewById(R.id.bind_role_tip_content);

        mBindRoleLayout = (LinearLayout) findViewById(R.id.bind_role_layout);

        mSelectCountryLayout = (RelativeLayout) findViewById(R.id.select_country_layout);
        mSelectCountryLayout.setOnClickListener(this);
        mCountryCode = (TextView) findViewById(R.id.country_code);


        mVoiceButton = (TextView) findViewById(R.id.get_voice_code);
        mVoiceButton.setOnClickListener(this);

        mPhoneET = (EditText) findViewById(R.id.phone_edittext);

        EditTextFormator.formatPhoneEditText(mPhoneET);

        mCodeET = (ClearEditText) findViewById(R.id.phone_verification_code);
        mCodeET.setOnClickListener(this);

        mClearInput = (ImageView) findViewById(R.id.img_clear_button);
        mClearInput.setOnClickListener(this);

        mAvatar = (CircleImageView) findViewById(R.id.bind_role_avatar);
        mRoleName = (TextView) findViewById(R.id.bind_role_name);
        mServer = (TextView) findViewById(R.id.bind_role_server);

        mFinishButton = (TextView) findViewById(R.id.finish_button);
        mFinishButton.setOnClickListener(this);

        mAgreeButton = (TextView) findViewById(R.id.agreement_textview);
        mAgreeButton.setOnClickListener(this);
        expression_illustration = (ImageView) findViewById(R.id.expression_illustration);

        // The role card appears only for success values 1 and 2, and the failure tip only for 4;
        // any other value just sets the illustration and hides the role card.
        if (registerBindGameEntity != null) {

            if (registerBindGameEntity.getSuccess() == 1 || registerBindGameEntity.getSuccess() == 2) {
                mBindRoleTipLayout.setVisibility(View.GONE);
                mBindRoleLayout.setVisibility(View.VISIBLE);

                // The default role avatar is passed twice, as the image shown while loading and
                // the one shown on failure.
                ImageLoaderUtils.getInstance().load(registerBindGameEntity.getAvatar(),
                        mAvatar, R.drawable.img_default_role_avatar, R.drawable.img_default_role_avatar);

                if (!StringUtils.isEmptyOrNull(registerBindGameEntity.getName())) {
                    mRoleName.setVisibility(View.VISIBLE);
                    mRoleName.setText(registerBindGameEntity.getName());
                } else {
                    mRoleName.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmptyOrNull(registerBindGameEntity.getDescription())) {
                    mServer.setVisibility(View.VISIBLE);
                    mServer.setText(registerBindGameEntity.getDescription());
                } else {
                    mServer.setVisibility(View.GONE);
                }

                // The illustration is looked up by drawable name through setImageResource below.
                setImageResource(expression_illustration, registerBindGameEntity.getTipsPicRes());

            } else if (registerBindGameEntity.getSuccess() == 4) {// 绑定角色失败
                mBindRoleTipLayout.setVisibility(View.VISIBLE);
                mBindRoleLayout.setVisibility(View.GONE);

            } else {
                setImageResource(expression_illustration, registerBindGameEntity.getTipsPicRes());
                mBindRoleLayout.setVisibility(View.GONE);
            }

        } else {
            mBindRoleLayout.setVisibility(View.GONE);
        }

        // Shows the clear icon only while the phone field has text, and fills code from the label
        // the first time it is found empty.
        mPhoneET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null) {
                    if (s.length() > 0) {
                        if (mClearInput != null) {
                            mClearInput.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mClearInput != null) {
                            mClearInput.setVisibility(View.GONE);
                        }
                    }
                    if (StringUtils.isEmptyOrNull(code)) {
                        if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
                            code = mCountryCode.getText().toString();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Uses the selector background as the active look once any code is typed and the pressed
        // background when the field is cleared; the button stays clickable either way.
        mCodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null) {
                    if (s.length() > 0) {
                        mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        mFinishButton
                                .setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Disables the resend button first, then ticks with no delay and once every 1000 ms on the
     * Timer's own thread; each tick hands the remaining time to mHandler rather than touching
     * views directly.
     */
    private void startLocalTimer() {
        setGetCodeButtonUnavailable();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The null check stops ticks from posting once onDestroy has cleared the handler.
                if (mHandler != null) {
                    mHandler.obtainMessage(MSG_NOTIFY_TIMER,
                            MyApplication.getInstance().getCurrTimeLen(), 0)
                            .sendToTarget();
                }
            }
        }, 0L, 1000L);
    }

    private void stopLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Clickability and text colour change together, so the button looks enabled exactly when it
     * accepts taps.
     */
    private void setGetCodeButtonAvailable() {
        mSendRepeat.setClickable(true);
        mSendRepeat.setTextColor(getResources().getColor(R.color.lyg_font_color_4));
    }

    private void setGetCodeButtonUnavailable() {
        mSendRepeat.setClickable(false);
        mSendRepeat.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current phone text is saved before leaving for the country picker, whose answer
            // comes back through REQUEST_COUNTRY_CODE.
            case R.id.select_country_layout:
                if (mPhoneET != null) {
                    Editable phone = mPhoneET.getText();
                    if (phone != null) {
                        phoneNumber = phone
                                .toString();
                    }
                }
                Intent intent = new Intent(RegisterActivity.this, SelectCountryActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.img_clear_button:
                if (mPhoneET != null) {
                    mPhoneET.setText("");
                    // Clearing the text also restores the hint, and the phone watcher then hides
                    // the clear icon because the length becomes zero.
                    mPhoneET.setHint(getResources().getString(R.string.a_0450));
                }
                break;
            case R.id.send_verification_code:
                Log.e("", "code  === " + code);
                Log.e("", "phoneNumber  === " + phoneNumber);
                phoneNumber = mPhoneET.getText().toString().trim();

                // The number is checked against the current country code before any request; an
                // illegal one only shows the a_0313 toast and sends nothing.
                if (!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }
                // Type 0 asks for an SMS code; with code "+86" and phone "13800000000" the service
                // receives "+8613800000000".
                getRegisterCode(code + phoneNumber, 0);
                break;
            // Voice requests check network connectivity first, then legality, then that the phone
            // text is not empty before asking for type 1.
            case R.id.get_voice_code:
                phoneNumber = mPhoneET.getText().toString().trim();
                if (!SysUtils.isNetWorkConnected(this)) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                    }
                    return;
                }
                if (!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }
                if (!StringUtils.isEmptyOrNull(phoneNumber)) {
                    getRegisterCode(code + phoneNumber, 1);
                }
                break;
            case R.id.finish_button:
                phoneNumber = mPhoneET.getText().toString().trim();
                verifyCode = mCodeET.getText().toString().trim();

                if (!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
                    }
                    return;
                }

                // An empty verification code makes the tap do nothing, with no toast.
                if (!TextUtils.isEmpty(verifyCode)) {
                    getRegisterValidateCode(code + phoneNumber, verifyCode);
                }
                break;
            case R.id.agreement_textview:
                Intent it = new Intent(RegisterActivity.this, BaseGreenWebViewActivity.class);
                // The agreement page is passed as a relative path, which the web view screen
                // receives under "webview_url".
                it.putExtra("webview_url", "/x/app/agreement.html");
                startActivity(it);
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave code and the input limit
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:// 选择国家后
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        // The picker returns the digits without a plus sign; a "return_code" of
                        // "1" becomes "+1" and gets the 20-character limit, while "86" becomes
                        // "+86" and gets 11.
                        code = "+" + extra.getString("return_code");

                        if ("+86".equalsIgnoreCase(code)) {
                            if (mPhoneET != null) {
                                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            }

                        } else {

                            if (mPhoneET != null) {
                                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                            }
                        }
                        // The label and button refresh go through the handler as MSG_REFRESH_CODE
                        // rather than being applied here.
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_REFRESH_CODE, code).sendToTarget();
                        }
                    }
                    break;
                case REQUEST_OTHER_REGISTER_INFO:// 填写其他注册信息后
                    Bundle extraPhoneNumber = data.getExtras();
                    if (extraPhoneNumber != null) {
                        oldPhoneNumber = extraPhoneNumber.getString("phoneNumber");
                        oldCode = extraPhoneNumber.getString("areaCode");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        stopLocalTimer();
        cancleRequest(sSendCodeService);
        cancleRequest(mRegisterValidateCodeService);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        stopLocalTimer();
        if (mHandler != null) {
            // Drops any queued toast, tick or refresh messages, and nulling the field makes later
            // timer ticks and callbacks skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (imm != null) {
            imm = null;
        }

        super.onDestroy();
    }

    /**
     * @param phone 区号加手机号
     * @param type  0为短信验证码 1为语音验证码
     */
    private void getRegisterCode(String phone, final int type) {
        // Any earlier send request is cancelled first, so only one send is in flight per screen.
        cancleRequest(sSendCodeService);
        if (baseHandler != null) {
            // 网络请求开始
            baseHandler.sendEmptyMessage(6);
        }
        // A new service object is made for each request, and the callback below refers to it
        // through the field.
        sSendCodeService = new RegisterSendCodeService(this);
        sSendCodeService.setParams(phone, type);
        sSendCodeService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean requestResult, Object data, IVolleyRequestResult.ErrorMessage errorMessage) {
                if (baseHandler != null) {
                    // 网络请求结束
                    baseHandler.sendEmptyMessage(7);
                }
                cancleRequest(sSendCodeService);
                // Error code -85 is checked before requestResult, so it shows the tips dialog and
                // re-enables the button whatever the result flag says.
                int errorCode = errorMessage.getErrorCode();
                if (errorCode == -85) {
                    setGetCodeButtonAvailable();
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_POPUP_TIPS, errorMessage.getErrorMsg()).sendToTarget();
                    }
                } else if (requestResult) {
                    // A successful result with a non-zero error code other than -85 produces no
                    // toast, countdown or dialog.
                    if (errorCode == 0) {
                        if (mHandler != null) {
                            MyApplication.getInstance().startTimer();

                            //开启验证码倒计时
                            MyApplication.getInstance().startTimer();
                            startLocalTimer();

                            // Type 0 confirms with the a_0335 text and type 1 with the a_0336
                            // text.
                            if (type == 0) {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0335)).sendToTarget();
                            } else {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0336)).sendToTarget();
                            }
                        }
                    }
                } else {
                    // Error -4 opens a two-button dialog whose right button goes to
                    // LoginValidatePhoneActivity; other failures show the server's message as a
                    // toast.
                    if (errorCode == -4) {
                        // runOnUiThread builds the dialog on the main thread, running it at once
                        // if the callback is already there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses a dialog still showing from an earlier callback before
                                // the field is replaced, so only the newest one stays on screen.
                                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                                    mCommonDialog.dismiss();
                                    mCommonDialog = null;
                                }

                                mCommonDialog = new CommonDialog.Builder(RegisterActivity.this)
                                        .setTitle(getResources().getString(R.string.a_0464))
                                        .setContent(getResources().getString(R.string.a_0465))
                                        .setContentGravity(1)
                                        .setLeftButtonInterface(getString(R.string.a_0160), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mCommonDialog.dismiss();
                                            }
                                        })
                                        .setRightButtonInterface(getString(R.string.a_0473), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //登录
                                                mCommonDialog.dismiss();
                                                Intent intent = new Intent(RegisterActivity.this, LoginValidatePhoneActivity.class);
                                                // The country code and raw phone text are passed to
                                                // the login screen only when code is non-empty;
                                                // otherwise it opens with no prefilled number.
                                                if (mPhoneET != null && mPhoneET.getText() != null && !StringUtils.isEmptyOrNull(code)) {
                                                    intent.putExtra("countryCode", code);
                                                    intent.putExtra("phoneNumber", mPhoneET.getText().toString());
                                                }
                                                startActivity(intent);
                                                // Choosing login writes two analytics records after
                                                // the login screen is started.
                                                LoginSignupPromptAction action = new LoginSignupPromptAction(RegisterActivity.this);
                                                action.onRecord();

                                                new LoginSignupPromptSelfAction(RegisterActivity.this).onRecord();

                                            }
                                        }).show();
                            }
                        });
                    } else {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errorMessage.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            }
        });
        // Nothing is sent until the service is handed to ServiceManager, so parameters and
        // callback must be set before this call.
        ServiceManager.getInstance().addRequest(sSendCodeService);
    }

    /**
     * The phone argument is code plus digits, but the follow-up screen receives the separate
     * phoneNumber and code fields saved by the finish click.
     */
    private void getRegisterValidateCode(String phone, final String verifyCode) {
        // Cancels any earlier validation so only one is in flight.
        cancleRequest(mRegisterValidateCodeService);
        if (baseHandler != null) {
            // 网络请求开始
            baseHandler.sendEmptyMessage(6);
        }
        mRegisterValidateCodeService = new RegisterValidateSendCodeService(this);
        mRegisterValidateCodeService.setParams(phone, verifyCode);
        mRegisterValidateCodeService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean requestResult, Object data, IVolleyRequestResult.ErrorMessage errorMessage) {
                if (baseHandler != null) {
                    // 网络请求结束
                    baseHandler.sendEmptyMessage(7);
                }
                cancleRequest(mRegisterValidateCodeService);
                int errorCode = errorMessage.getErrorCode();
                // On success the user moves on to the remaining registration fields, and that
                // screen's result comes back as REQUEST_OTHER_REGISTER_INFO.
                if (requestResult) {
                    //跳转到填写其他注册信息
                    Intent mIntent = new Intent(RegisterActivity.this, FillOtherRegisterInfoActivity.class);
                    mIntent.putExtra("bindId", bindId);
                    mIntent.putExtra("phoneNumber", phoneNumber);
                    mIntent.putExtra("areaCode", code);
                    mIntent.putExtra("verifyCode", verifyCode);
                    mIntent.putExtra("registerUnSupportGameId", registerUnSupportGameId);
                    // The bind result is sent as a Serializable extra, so the cast needs the
                    // entity class to implement Serializable whenever the entity is not null.
                    mIntent.putExtra("bindResult", (java.io.Serializable) registerBindGameEntity);
                    // The wish game is forwarded only when present, while registerUnSupportGameId
                    // is always added even when null.
                    if (!StringUtils.isEmptyOrNull(wishGame)) {
                        mIntent.putExtra("wishGame", wishGame);
                    }
                    startActivityForResult(mIntent, REQUEST_OTHER_REGISTER_INFO);

                } else {
                    // Error -4 gets the same login dialog as the send flow; any other failure
                    // shows the server message as a toast.
                    if (errorCode == -4) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                                    mCommonDialog.dismiss();
                                    mCommonDialog = null;
                                }

                                mCommonDialog = new CommonDialog.Builder(RegisterActivity.this)
                                        .setTitle(getResources().getString(R.string.a_0464))
                                        .setContent(getResources().getString(R.string.a_0465))
                                        .setContentGravity(1)
                                        .setLeftButtonInterface(getString(R.string.a_0160), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mCommonDialog.dismiss();
                                            }
                                        })
                                        .setRightButtonInterface(getString(R.string.a_0473), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //登录
                                                mCommonDialog.dismiss();
                                                Intent intent = new Intent(RegisterActivity.this, LoginValidatePhoneActivity.class);
                                                if (mPhoneET != null && mPhoneET.getText() != null && !StringUtils.isEmptyOrNull(code)) {
                                                    intent.putExtra("countryCode", code);
                                                    intent.putExtra("phoneNumber", mPhoneET.getText().toString());
                                                }
                                                startActivity(intent);
                                                LoginSignupPromptAction action = new LoginSignupPromptAction(RegisterActivity.this);
                                                action.onRecord();

                                                new LoginSignupPromptSelfAction(RegisterActivity.this).onRecord();
                                            }
                                        }).show();
                            }
                        });

                    } else {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errorMessage.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mRegisterValidateCodeService);
    }

    /**
     * True while a tips dialog is open; cleared only by that dialog's button or by
     * resetDialogShowing.
     */
    private boolean isShowDialog = false;

    /**
     * 显示tips提示框
     *
     * @param tips 提示信息
     */
    private void showTipsDialog(String tips) {
        // The flag keeps a second tips popup from stacking on the first; a tip that arrives while
        // one is open is dropped.
        if (!isShowDialog) {
            mRemoveDialog = new CommonDialog.Builder(RegisterActivity.this)
                    .setContent(tips)
                    .setContentSize(16)
                    .setOneButtonInterface(getResources().getString(R.string.a_0337), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mRemoveDialog != null && mRemoveDialog.isShowing()) {
                                mRemoveDialog.dismiss();
                            }
                            isShowDialog = false;
                        }
                    }).show();
            isShowDialog = true;
        }

    }

    /**
     * Null-safe, since the service fields stay null until their first request.
     */
    private void cancleRequest(BaseService baseService) {
        if (baseService != null) {
            baseService.cancel();
        }
    }

    /**
     * getIdentifier looks up the drawable by name in this package and returns 0 when no drawable
     * has that name.
     */
    public void setImageResource(ImageView lv, String imageName) {
        int id = getResources().getIdentifier(imageName, "drawable", getPackageName());
        lv.setImageResource(id);
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static TextView getSubmitButton(RegisterActivity activity) {
        return activity.mFinishButton;
    }

    /**
     * May return null after onDestroy has cleared the handler.
     */
    public static Handler getHandler(RegisterActivity activity) {
        return activity.mHandler;
    }

    public static CommonDialog getPendingDialog(RegisterActivity activity) {
        return activity.mCommonDialog;
    }

    /**
     * Replaces the login dialog field and returns the new value.
     */
    public static CommonDialog setDialog(RegisterActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    /**
     * This method and the next two all return the same tips dialog field.
     */
    public static CommonDialog getDialog(RegisterActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog getNoticeDialog(RegisterActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog getAlertDialog(RegisterActivity activity) {
        return activity.mRemoveDialog;
    }

    /**
     * Sets the tips dialog flag and returns the value set; false lets the next tip be shown.
     */
    public static boolean resetDialogShowing(RegisterActivity activity, boolean showing) {
        return activity.isShowDialog = showing;
    }

    /**
     * Goes through the same single-dialog guard as MSG_POPUP_TIPS.
     */
    public static void showErrorDialog(RegisterActivity activity, String tips) {
        activity.showTipsDialog(tips);
    }

    public static ClearEditText getVerifyCodeInput(RegisterActivity activity) {
        return activity.mCodeET;
    }

    public static EditText getPhoneInput(RegisterActivity activity) {
        return activity.mPhoneET;
    }

    public static TextView getCountryCodeText(RegisterActivity activity) {
        return activity.mCountryCode;
    }

    /**
     * Returns the plus-prefixed code, or null before any code has been read.
     */
    public static String getCountryCode(RegisterActivity activity) {
        return activity.code;
    }

    /**
     * Sets the code used in later requests without changing the label or the length filter.
     */
    public static String setCountryCode(RegisterActivity activity, String code) {
        return activity.code = code;
    }

    public static TextView getSendCodeButton(RegisterActivity activity) {
        return activity.mSendRepeat;
    }

    public static ImageView getPhoneClearIcon(RegisterActivity activity) {
        return activity.mClearInput;
    }

    /**
     * Null when no countdown is running on this screen.
     */
    public static Timer getCountdownTimer(RegisterActivity activity) {
        return activity.mTimer;
    }

    /**
     * Stops only this screen's timer; MyApplication's countdown keeps its value.
     */
    public static void cancelCountdown(RegisterActivity activity) {
        activity.stopLocalTimer();
    }

    public static InputMethodManager getInputMethodManager(RegisterActivity activity) {
        return activity.imm;
    }

    public static RegisterSendCodeService getSendCodeService(RegisterActivity activity) {
        return activity.sSendCodeService;
    }

    public static RegisterValidateSendCodeService getValidateCodeService(RegisterActivity activity) {
        return activity.mRegisterValidateCodeService;
    }

    public static void cancelRequest(RegisterActivity activity, BaseService service) {
        activity.cancleRequest(service);
    }

    /**
     * This accessor and the three after it all return the same baseHandler that receives the
     * request start and end messages.
     */
    public static Handler getUiHandler(RegisterActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getMessageHandler(RegisterActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getTaskHandler(RegisterActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getEventHandler(RegisterActivity activity) {
        return activity.baseHandler;
    }
}
