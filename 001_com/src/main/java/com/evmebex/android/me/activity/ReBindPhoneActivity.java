/*
 * Runs a screen that binds a phone number to the current account: the user picks a country code,
 * types a number, asks for an SMS or voice code, then submits the number and code. Click handlers
 * validate the input, store phoneNumber, countryCode and codeType in fields, and hand the request
 * to the BindPhonePresenter; the presenter answers through the BindPhoneContract.View callbacks,
 * which read those same fields. A send-code countdown is held in MyApplication, and a one-second
 * Timer in this screen polls it, routing each tick through a Handler so that the label is updated
 * on the UI thread. The "form" and "type" Intent extras choose between two outcomes: returning a
 * result to the caller or opening MainActivity after a bind, and logging out or not when the
 * screen is closed.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.contract.BindPhoneContract;
import com.evmebex.android.me.presenter.BindPhonePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ReBindPhoneActivity extends BaseMvpActivity implements BindPhoneContract.View {
    public static final String TAG = ReBindPhoneActivity.class.getSimpleName();

    @BindView(R.id.register_country_code_TV)
    TextView registerCountryCodeTV;
    //发送验证码按钮
    @BindView(R.id.register_send_verification_code_TV)
    TextView registerSendVerificationCodeTV;
    //电话号码输入框
    @BindView(R.id.register_phone_ET)
    EditText registerPhoneET;
    //免责协议
    @BindView(R.id.login_agreement_TV)
    TextView loginAgreementTV;
    //顶部提示语
    @BindView(R.id.login_register_head_tv)
    TextView loginRegisterHeadTv;
    //完成按钮
    @BindView(R.id.register_finish_BN)
    TextView registerFinishBN;
    //验证码输入框
    @BindView(R.id.register_phone_verification_code_ET)
    ClearEditText registerPhoneVerificationCodeET;

    @BindView(R.id.register_has_account)
    TextView registerHasAccount;

    @BindView(R.id.register_voice_code_RL)
    RelativeLayout register_voice_code_RL;

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.re_select_country_RL)
    RelativeLayout mSelectCountry;

    /**
     * Passed as the last argument of bindPhone from the finish button; the phone-confirm dialog
     * path passes 1 instead.
     */
    private final int bindRequestType = 2;

    //绑定手机后是否自动绑定游戏
    private boolean bindGameNeeded;


    /**
     * Request code used for SelectCountryActivity; onActivityResult acts only on results carrying
     * this code together with RESULT_OK.
     */
    private final int countryRequestCode=  17;

    private Timer countdownTimer;//验证码倒计时的计时器

    private String phoneNumber;//电话号码

    private String countryCode;//国家编号

    private String verifyCode = "";//验证码

    private int codeType; // 验证码类型：0 短信，1 语音
    /**
     * Together with dialogShown, keeps a second retry dialog from opening while one is up; only
     * the dialog's own button resets dialogShown to false.
     */
    private CommonDialog retryDialog;

    public BindPhoneContract.Presenter newPresenter() {
        return new BindPhonePresenter();
    }

    /**
     * 创建 P
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Created in initView and fed by the countdown timer, whose TimerTask runs on the Timer's own
     * thread and so cannot touch views directly.
     */
    private Handler handler;
    private boolean dialogShown = false;

    @Override
    public boolean isImmersive() {
        return true;
    }

    private void initHandler() {
        // Handler(Callback) attaches to the looper of the thread running initView, so
        // handleMessage runs there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 2: // 倒计时刷新
                        // Message code 2 is the tick posted by startCountdown; the shown value is
                        // read from MyApplication when the message is handled, not from the
                        // message's arg1.
                        updateCountdown(MyApplication.getInstance().getCountdown());
                        break;
                    default:
                        break;
                }
                // Returning false tells Handler the message was not fully consumed, so its own
                // handleMessage is invoked afterwards as well.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    @Override
    public void initView() {
        // The handler must exist before any code request can start the timer, because each tick
        // posts through it.
        initHandler();
        // Fills every @BindView field; all view access below this line depends on it having run.
        ButterKnife.bind(this);
        // Defaults to false when the extra is absent; onBindSuccess reads it to decide whether to
        // post EventProfileNeedBindGame.
        bindGameNeeded = getIntent().getBooleanExtra("needBind", false);
        EditTextFormator.formatPhoneEditText(registerPhoneET);
        AppVersionUtil.setupEditText(registerPhoneET);
        // This prefill happens before the phone TextWatcher is added, so countryCode is taken
        // from the label's initial text here.
        if (this.getIntent().hasExtra("PhoneNumber")) {
            registerPhoneET.setText(this.getIntent().getStringExtra("PhoneNumber"));
            if (TextUtils.isEmpty(countryCode) && null != registerCountryCodeTV && null != registerCountryCodeTV.getText()) {
                countryCode = registerCountryCodeTV.getText().toString();
            }
        }

        if (this.getIntent().hasExtra("form")) {
            // Without the extra, form keeps its field default of -1; onBindSuccess checks for 2,
            // and close/back check for 3.
            form = this.getIntent().getIntExtra("form", -1);
        }

        if(this.getIntent().hasExtra("type")){
            // Without the extra, type stays 0; a value of 3 makes close and back log out no matter
            // whether the bind succeeded.
            type = this.getIntent().getIntExtra("type",-1);
        }

        loginRegisterHeadTv.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1317));
        registerFinishBN.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1877));
        registerHasAccount.setVisibility(View.GONE);
        registerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    if (charSequence.length() > 0) {
                        // Only the label's colour reflects whether the phone field is empty; its
                        // clickability is left unchanged here.
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
                    } else {
                        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.verificationCode));
                    }

                    // Takes countryCode from the label the first time it is needed, so validation
                    // has a code even when the user never opens the country picker; once set,
                    // later typing does not overwrite it.
                    if (TextUtils.isEmpty(countryCode)) {
                        if (null != registerCountryCodeTV && null != registerCountryCodeTV.getText() && null != registerCountryCodeTV.getText().toString()) {
                            countryCode = registerCountryCodeTV.getText().toString();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        registerPhoneVerificationCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    if (charSequence.length() > 0) {
                        // Changes only the finish button's look; sendRegister still validates the
                        // input and ignores an empty code.
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //设置input 最大输入长度
        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * Set at the end of onBindSuccess; close and back read it so that, when form is 3, a
     * successful bind skips the logout.
     */
    private boolean bindSucceeded;

    @OnClick(R.id.login_agreement_TV)
    public void onClickAgreement() {
        Intent intent = new Intent(ReBindPhoneActivity.this, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", "/x/app/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.close)
    public void closeActivity() {
        // Java's && binds before ||, so this logs out when the bind has not succeeded and form is
        // 3, or whenever type is 3.
        if (!bindSucceeded && form == 3  || type == 3) {
            MyApplication.getInstance().logout();
            // Opens the login screen only if one is not already in the AppManager stack, so no
            // duplicate is created.
            if (!AppManager.getAppManager().hasActivity(RegisterAndLoginActivity.class)) {
                Intent intent = new Intent(this, RegisterAndLoginActivity.class);
                startActivity(intent);
            }
        }
        // Runs on both branches; it finishes every tracked activity except
        // RegisterAndLoginActivity, this one included.
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
    }

    @OnClick(R.id.re_select_country_RL)
    public void selectCountry() {
        if (null != registerPhoneET) {
            Editable editable = registerPhoneET.getText();
            if (null != editable) {
                // Records the current text before leaving for the country picker; the code request
                // and submit handlers read the field again before they use it.
                phoneNumber = editable.toString();
            }
        }

        Intent intent = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(intent, countryRequestCode);
    }

    @OnClick(R.id.register_finish_BN)
    public void sendRegister() {
        // Both values are trimmed before use, so surrounding spaces never count toward the length
        // check or reach the server.
        phoneNumber = registerPhoneET.getText().toString().trim();
        verifyCode = registerPhoneVerificationCodeET.getText().toString().trim();
        // An illegal number for the current code shows a toast and stops; a null countryCode is
        // passed as it is.
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        // An empty verification code makes the submit do nothing, and no message is shown.
        if (!TextUtils.isEmpty(verifyCode)) {
            ((BindPhoneContract.Presenter) mPresenter).bindPhone(countryCode, phoneNumber, verifyCode, bindRequestType);
        }
    }

    @Override
    public void onRegisterResult(String phone, String verifyCode) {

    }

    @OnClick(R.id.register_voice_code_RL)
    public void getVoiceCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        // The emptiness check runs after the legality check, so it only matters if
        // isMobileNumLegalNew accepts an empty number.
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Stored before the request so that onCodeSent, which runs later, picks the voice-code
            // toast.
            codeType = 1;
            ((BindPhoneContract.Presenter) mPresenter).requestVerificationCode(countryCode + phoneNumber, codeType);
        }
    }

    @OnClick(R.id.register_send_verification_code_TV)
    public void sendVerificationCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();

        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        // 0 selects the SMS toast in onCodeSent; the full number is sent as the country code
        // joined directly to the digits.
        codeType = 0;
        ((BindPhoneContract.Presenter) mPresenter).requestVerificationCode(countryCode + phoneNumber, codeType);
    }

    @Override
    public void onCodeSent() {
        // Starts the app-wide countdown before the timer, whose first tick fires with no delay, so
        // that the first read sees a running count.
        MyApplication.getInstance().startDefaultCountdown();
        startCountdown();
        if (codeType == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void showRetryDialog(String retry) {
        // A retry prompt re-enables the send label so the user can ask for another code.
        enableSendCode();
        if (!dialogShown) {
            retryDialog = new CommonDialog.Builder(this).setContent(retry).setSingleButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryDialog != null && retryDialog.isDialogShowing()) {
                        retryDialog.dismiss();
                    }
                    dialogShown = false;
                }
            }).show();
            dialogShown = true;
        }
    }

    @Override
    public void showConfirmDialog() {
        // Dismisses and drops any confirm dialog still showing, so only one is on screen and the
        // listeners below refer to the new one.
        if (confirmDialog != null && confirmDialog.isDialogShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_0464)).setLeftButton(getString(R.string.a_0160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).setRightButton(getString(R.string.a_0476), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The confirm button closes the dialog and moves to the login screen, which also
                // finishes this activity.
                goToRegister();
            }
        }).show();
    }

    private void goToRegister() {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        // The login screen is opened with form 2, and this screen finishes right after starting
        // it.
        intent.putExtra("form", 2);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBindSuccess() {
        // With form 2, the phone is saved to UserSession and RESULT_OK is returned to the caller;
        // any other form opens MainActivity on its community view.
        if (form == 2) {
            UserSession.savePhone(phoneNumber);
            setResult(RESULT_OK);
            finish();
        } else {
            //跳转到社区页
            GameAreaManager.refresh();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main_community", true);
            startActivity(intent);
            // Clears every tracked activity except MainActivity, so back does not return to this
            // screen.
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
            if (bindGameNeeded) {
                // Posted only when the caller passed needBind=true.
                EventBus.getDefault().post(new EventProfileNeedBindGame());
            }
        }
        // Set after either branch has run, so a close or back that comes later does not log out
        // when form is 3.
        bindSucceeded = true;
    }


    private CommonDialog phoneConfirmDialog;

    @Override
    public void showPhoneConfirmDialog(String phone) {
        // A confirm dialog that is still showing is dismissed before the new one replaces the
        // reference.
        if (null != phoneConfirmDialog && phoneConfirmDialog.isDialogShowing()) {
            phoneConfirmDialog.dismiss();
        }
        String msg1 = getResources().getString(R.string.a_1510) + "\n";
        // The phone is shown in quotes, with the two resource strings above and below it.
        String msg2 = "\"" + phone + "\"\n\n";
        String msg3 = getResources().getString(R.string.a_1511);
        phoneConfirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.a_1512))
                .setContent(msg1 + msg2 + msg3)
                .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneConfirmDialog.dismiss();
                    }
                }).setRightButton(getResources().getString(R.string.a_1509),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                phoneConfirmDialog.dismiss();
                                // Reads both fields again rather than trusting stored values,
                                // applies the same checks as sendRegister, then binds with request
                                // type 1.
                                phoneNumber = registerPhoneET.getText().toString().trim();
                                verifyCode = registerPhoneVerificationCodeET.getText().toString().trim();
                                if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
                                    ToastUtil.showToast(ReBindPhoneActivity.this, getString(R.string.a_0313));
                                } else if (!TextUtils.isEmpty(verifyCode)) {
                                    ((BindPhoneContract.Presenter) mPresenter).bindPhone(countryCode, phoneNumber, verifyCode, 1);
                                }
                            }
                        }
                ).show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Reports false once finish() has been called, so a caller can skip UI work on a closing
        // screen.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private CommonDialog confirmDialog;


    private void startCountdown() {
        // Cancels any earlier timer before scheduling, so a second code request never leaves two
        // timers ticking.
        disableSendCode();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick goes out at once, then one per second, until
        // stopCountdown cancels the timer.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != handler) {
                    handler.obtainMessage(2, MyApplication.getInstance().getCountdown(), 0).sendToTarget();
                }
            }
        }, 0, 1000);
    }

    private void enableSendCode() {
        registerSendVerificationCodeTV.setClickable(true);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    private void stopCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's timer and clears queued ticks so none reach views after
        // destruction; MyApplication.stopCountdown is not called here.
        stopCountdown();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void disableSendCode() {
        registerSendVerificationCodeTV.setClickable(false);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_3));
    }

    private void updateCountryCode(String countryCode) {
        if (null != registerPhoneET) {
            if (null != registerPhoneET.getText() && null != registerPhoneET.getText().toString()) {
                // The finish button's look reflects whether the typed number is legal for the
                // newly chosen country code.
                if (StringUtils.isMobileNumLegalNew(countryCode, registerPhoneET.getText().toString())) {
                    registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        }
        if (registerCountryCodeTV != null) {
            registerCountryCodeTV.setText(countryCode);
        }
    }

    private void updateCountdown(int countdown) {
        if (registerSendVerificationCodeTV != null) {
            // For example, a count of 42 shows "42s" and keeps sending disabled; at 0 both the app
            // and screen countdowns stop, and the label returns to its resend text and becomes
            // clickable.
            if (countdown > 0) {
                registerSendVerificationCodeTV.setText(countdown + "s");
                disableSendCode();
            } else {
                MyApplication.getInstance().stopCountdown();
                stopCountdown();
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
                enableSendCode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the close button; super.onBackPressed is not called, so this method
        // alone decides how the screen is left.
        if (!bindSucceeded && form == 3  || type == 3) {
            MyApplication.getInstance().logout();
            if (!AppManager.getAppManager().hasActivity(RegisterAndLoginActivity.class)) {
                Intent intent = new Intent(this, RegisterAndLoginActivity.class);
                startActivity(intent);
            }
        }
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
    }


    /**
     * -1 means no form extra was given, which matches neither 2 nor 3 in the checks above.
     */
    private int form = -1;

    /**
     * Keeps Java's default of 0 when the type extra is absent.
     */
    private int type;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理从选择国家返回的数据
        if(requestCode == countryRequestCode && resultCode == RESULT_OK){
            // A result whose bundle is null leaves the country code and the length limit
            // unchanged.
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The picker's code gets a "+" prefix: a return_code of "86" gives "+86" and an
                // 11-character limit, while any other code, say "1" giving "+1", allows up to 20
                // characters.
                countryCode = "+" + bundle.getString("return_code");
                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (null != registerPhoneET) {
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                } else {
                    if (null != registerPhoneET) {
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }
                // Updates both the label and the finish button's look, so the next validation uses
                // the new code.
                updateCountryCode(countryCode);
            }
        }

    }
}
