/*
 * Drives a phone-based screen whose behavior depends on an int form taken from its arguments
 * (values 1 to 6 are handled). Depending on the form, it resets a password, sets one, or validates
 * a phone for rebinding. onCreate reads the arguments, setupViews shapes the layout for the form
 * once the activity exists, and ButterKnife click handlers send verification-code, reset and
 * validate requests through a LoginPresenterContract. The presenter answers through
 * LoginViewContract callbacks such as onVerificationCodeSent, onRegisterSuccess, onBindSuccess and
 * onValidateResult, which show toasts or dialogs, store the login phone and area code in
 * preferences, or move to another screen. The fields areaCode, phone, savedPhone and codeType are
 * shared state: the click handlers write them and these callbacks read them back.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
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

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.relogins.contract.bindphone.LoginPresenterContract;
import com.evmebex.android.relogins.contract.bindphone.LoginViewContract;
import com.evmebex.android.relogins.presenter.BindPhonePresenter;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.ClearEditText;

/**
 * description: 设置修改密码页面
 **/

public class UpdataPassWordFragment extends BaseMvpFragment implements LoginViewContract {


    /**
     * Its text is the source of areaCode in most forms and is rewritten after a country is picked;
     * forms 2, 3 and 6 lock it to the a_1314 text with no drawable and no click.
     */
    @BindView(R.id.dtv_register_phone_country_code)
    DrawableTextView dtvRegisterPhoneCountryCode;//区号
    /**
     * Made visible only in forms 4 and 5, where it shows the masked logged-in phone or the
     * a_1000143 text instead of the editable field.
     */
    @BindView(R.id.tv_phone_show)
    TextView tvPhoneShow;

    @BindView(R.id.cet_register_phone)
    ClearEditText cetRegisterPhone;//手机号码
    /**
     * Its length gates the submit button in forms 4 and 5, and its text is sent as the
     * verification code by the submit handler.
     */
    @BindView(R.id.cet_register_phone_verification)
    ClearEditText cetRegisterPhoneVerification;
    /**
     * Starts masked; its length gates the submit button in every form, and its text is the new
     * password passed to resetPassword.
     */
    @BindView(R.id.cet_register_phone_pasd)
    ClearEditText cetRegisterPhonePasd;
    @BindView(R.id.iv_register_close)
    ImageView ivRegisterClose;
    @BindView(R.id.iv_reginster_show_pasd)
    ImageView ivReginsterShowPasd;
    /**
     * Submit button; setupViews makes it unclickable, and the text watchers switch it on and off
     * together with its background.
     */
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_register_get_voice_code)
    TextView tvRegisterGetVoiceCode;
    @BindView(R.id.tv_register_get_no_code)
    TextView tvRegisterGetNoCode;
    /**
     * Disabled and relabelled with a seconds countdown while the timer from startCountDown runs.
     */
    @BindView(R.id.tv_bind_phone_send_verification_code)
    TextView tvBindPhoneSendVerificationCode;//发送验证码
    @BindView(R.id.tv_login_register_show)
    TextView tvLoginRegisterShow;
    /**
     * The password input group, hidden in forms 4 and 5, which validate with a code only.
     */
    @BindView(R.id.inc_repasd)
    View incRepasd;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;


    static {
        // Assigns the blank static final pageTag declared further down; a simple assignment may
        // come before the declaration, and getPageName returns this value.
        pageTag = UpdataPassWordFragment.class.getSimpleName();
    }


    /**
     * Each dialog field keeps the last dialog built, so a repeat call can dismiss it before a new
     * one is shown.
     */
    private CommonDialog cancelDialog;
    private CommonDialog logoutDialog;

    private CommonDialog bindUserDialog;
    private CommonDialog registerUserDialog;
    private CommonDialog registeredUserDialog;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder butterUnbinder;

    public static final String pageTag;

    /**
     * Stored in codeType for a voice-code request, while noneType marks the ordinary request;
     * onVerificationCodeSent picks its toast from whichever was stored.
     */
    final private int sendCodeType = 1;
    final private int noneType = 0;
    private int codeType;//0:普通验证码;1:语音验证码
    /**
     * Rebuilt by each click handler from the field, preferences or the session, and stored in
     * preferences on success; in form 2 it loses its first three characters before sending.
     */
    private String phone;
    private String verificationCode;
    /**
     * Read from the arguments, set at the end of setupViews from the code view, replaced after a
     * country is picked, and rewritten in the click handlers; several handlers call equals on it,
     * so they rely on it being non-null by then.
     */
    private String areaCode;
    /**
     * The session phone (forms 3 to 6 when logged in) or the stored login_phone (forms 3 and 6 on
     * a code request); the submit handler prefers it over the field in forms 3 and 6.
     */
    private String savedPhone;
    private String loginCode;// 登录时的区号
    private String userId;
    private String channel;// 登录入口

    /**
     * True while the password is masked, matching the PasswordTransformationMethod set in
     * setupViews; the first eye tap flips it to false and reveals the text.
     */
    private boolean showPassword = true;
    final private int verifyCodeType = 1;
    /**
     * Selects layout and behavior; setupViews handles 1 to 6, and any other value matches no case
     * there.
     */
    private int form;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter is a BindPhonePresenter built from form.
        return newPresenter();
    }


    @Override
    public String getPageName() {
        return pageTag;
    }

    /**
     * @param form  页面类型
     * @param phone 手机号 区号在onActivityCreated之后在dtvRegisterPhoneCountryCode里面取
     */
    public static UpdataPassWordFragment newInstance(int form, String phone) {
        // Only form and phone go into the bundle, so onCreate reads null for userId and channel,
        // and the retrieve events guarded by channel are not sent for a screen made this way.
        UpdataPassWordFragment fragment = new UpdataPassWordFragment();
        Bundle args = new Bundle();
        args.putInt("mForm", form);
        args.putString("mPhone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds userId, which validatePassword uses when no user is logged in, and channel, which every
     * retrieve analytics event needs before it fires.
     */
    public static UpdataPassWordFragment newInstanceWithUser(int form, String phone, String userId, String channel) {
        UpdataPassWordFragment fragment = new UpdataPassWordFragment();
        Bundle args = new Bundle();
        args.putInt("mForm", form);
        args.putString("mPhone", phone);
        args.putString("mUserId", userId);
        args.putString("mChannel", channel);
        fragment.setArguments(args);
        return fragment;
    }


    public LoginPresenterContract newPresenter() {
        // Builds the presenter with whatever form holds at the moment of the call; form is filled
        // from the arguments in onCreate.
        return new BindPhonePresenter(form);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public boolean isAlived() {
        // isAdded is true only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value comes from the arguments bundle set by a factory; getString yields null for
        // a key that was never put.
        form = getArguments().getInt("mForm");
        phone = getArguments().getString("mPhone");
        userId = getArguments().getString("mUserId");
        channel = getArguments().getString("mChannel");
        areaCode = getArguments().getString("mAreaCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_updata_psd, container, false);
        // Binding here also registers the @OnClick listeners, which makes each bound view
        // clickable; setupViews later turns tvRegister back off.
        butterUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Called from onActivityCreated after the views are bound; it configures the layout per form,
     * attaches the watchers and finally derives areaCode from the code view.
     */
    private void setupViews() {
        // Runs with areaCode as read from the arguments, before the end of this method recomputes
        // it; a null or different value gives the 20-character limit.
        applyPhoneLengthFilter();
        ivRegisterClose.setVisibility(View.VISIBLE);
        switch (form) {
            case 1:
                tvLoginRegisterShow.setText(R.string.a_2260);
                tvRegister.setText(R.string.a_2259);
                // "+".contains(phone) is true only for an empty phone or a lone plus sign, so a
                // phone of just "+" is not copied into the field.
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    cetRegisterPhone.setText(phone);
                }
                if (!TextUtils.isEmpty(areaCode)) {
                    dtvRegisterPhoneCountryCode.setText(areaCode);
                }
                break;
            case 2:
                tvLoginRegisterShow.setText(R.string.a_0477);
                // Form 2 shows a fixed a_1314 label with no drawable and no click, so no country
                // can be picked.
                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                dtvRegisterPhoneCountryCode.setText(R.string.a_1314);
                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                dtvRegisterPhoneCountryCode.setClickable(false);
                // Either branch shows the a_2334 text followed by phone whenever phone is
                // non-empty; the field is then disabled so the number cannot be edited.
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                    }
                }
                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                tvRegister.setText(R.string.a_0477);
                break;

            // Forms 4 and 5 are set up the same way: a code-only layout with the phone shown
            // masked in tvPhoneShow rather than in the field.
            case 4:

                tvLoginRegisterShow.setText(R.string.a_1000130);
                tvRegister.setText(R.string.a_1000132);
                incRepasd.setVisibility(View.GONE);
                tvPhoneShow.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(areaCode)) {
                    dtvRegisterPhoneCountryCode.setText(areaCode);
                }
                if (UserSession.isLoggedIn()) {
                    savedPhone = UserSession.getPhone();
                    if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                        String maskedPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");// 隐藏手机号码中间四位
                        // With a session phone of 12345678901, the formatted text receives
                        // 123****8901; a phone without eleven consecutive digits is shown
                        // unchanged.
                        tvPhoneShow.setText(ResUtil.getString(R.string.a_1000131, new Object[]{maskedPhone}));
                    }
                } else {
                    // Logged-out users see the a_1000143 text in place of a number.
                    tvPhoneShow.setText(ResUtil.getString(R.string.a_1000143));
                }
                break;

            case 5:
                tvLoginRegisterShow.setText(R.string.a_1000130);
                tvRegister.setText(R.string.a_1000132);
                incRepasd.setVisibility(View.GONE);
                tvPhoneShow.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(areaCode)) {
                    dtvRegisterPhoneCountryCode.setText(areaCode);
                }
                if (UserSession.isLoggedIn()) {
                    savedPhone = UserSession.getPhone();
                    if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                        String maskedPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");// 隐藏手机号码中间四位
                        tvPhoneShow.setText(ResUtil.getString(R.string.a_1000131, new Object[]{maskedPhone}));
                    }
                } else {
                    tvPhoneShow.setText(ResUtil.getString(R.string.a_1000143));
                }
                break;

            // Forms 3 and 6 lock both the code view and the phone field; the field shows the
            // masked session phone, or the raw phone argument when nobody is logged in, which is
            // why the submit handler falls back to savedPhone instead of this text.
            case 3:
            case 6:
                tvLoginRegisterShow.setText(R.string.a_2259);
                tvRegister.setText(R.string.a_2259);
                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                dtvRegisterPhoneCountryCode.setText(R.string.a_1314);
                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                dtvRegisterPhoneCountryCode.setClickable(false);
                if (UserSession.isLoggedIn()) {
                    savedPhone = UserSession.getPhone();
                    if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                        String maskedPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");// 隐藏手机号码中间四位
                        cetRegisterPhone.setText(maskedPhone);
                    }
                } else {
                    cetRegisterPhone.setText(phone);
                }
                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                break;
        }

        // Must come after the click binding in onCreateView, because setting a click listener
        // makes a view clickable; the button stays inert until a watcher enables it.
        tvRegister.setClickable(false);

        EditTextFormator.formatPhoneEditText(cetRegisterPhone);
        AppVersionUtil.setupPhoneInput(cetRegisterPhone);
        // Starts masked, consistent with showPassword starting as true.
        cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cetRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fills areaCode only while it is still empty, from the same source
                // getCountryCodeText uses; forms 3 and 6 get the a_2334 text because their code
                // view shows a_1314.
                if (null != s && (TextUtils.isEmpty(areaCode))) {
                    if (null != dtvRegisterPhoneCountryCode.getText() && null != dtvRegisterPhoneCountryCode.getText().toString()) {
                        if (form == 3 || form == 6) {
                            areaCode = ResUtil.getString(R.string.a_2334);
                        } else {
                            areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cetRegisterPhone.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });

        cetRegisterPhoneVerification.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });

        cetRegisterPhoneVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forms 4 and 5 need only a code: 4 or more characters, such as "1234", enable the
                // button, and 3 or fewer disable it.
                if (null != s && (4 == form || 5 == form)) {
                    if (s.length() > 3) {
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies in every form: 6 or more characters enable the button, and fewer disable
                // it. Both watchers write the same button, so in forms 4 and 5 the field edited
                // last decides its state.
                if (null != s) {
                    if (s.length() > 5) {
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Overwrites areaCode with the code view's text (the a_2334 text in forms 3 and 6); it
        // becomes null only if the view or its text is null.
        areaCode = getCountryCodeText();
    }


    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are configured here rather than in onCreateView, so setupViews sees both the bound
        // views and the arguments read in onCreate.
        setupViews();
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        // Cancelling first keeps two timers from writing to the button when a code is requested
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down 60 seconds with one tick per second; with 42500 ms left the button reads
        // "42s".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The null check covers ticks that arrive after ButterKnife has cleared the
                // bindings.
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(false);
                    tvBindPhoneSendVerificationCode.setText(millisUntilFinished / 1000 + "s");

                }
            }

            public void onFinish() {
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(true);
                    // Re-enables the button with its a_0327 label.
                    tvBindPhoneSendVerificationCode.setText(getString(R.string.a_0327));
                }

            }

        };
        countDownTimer.start();
    }


    /**
     * Returns the area code and also stores it in areaCode: the a_2334 text in forms 3 and 6,
     * otherwise whatever the code view shows. It returns null only when the view or its text is
     * missing.
     */
    private String getCountryCodeText() {
        if (dtvRegisterPhoneCountryCode != null) {
            if (null != dtvRegisterPhoneCountryCode.getText() && null != dtvRegisterPhoneCountryCode.getText().toString()) {
                if (form == 3 || form == 6) {
                    areaCode = ResUtil.getString(R.string.a_2334);
                } else {
                    areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                }
                return areaCode;
            }
        }
        return null;
    }


    /**
     * Shared by startCountDown and cancelCountDown; it is not reset to null after cancel, so
     * cancelCountDown can call cancel and onFinish on a timer that has already ended, which only
     * restores the label again.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Limits the phone field to 11 characters when areaCode equals the a_2334 text ignoring case,
     * and to 20 otherwise, including when areaCode is null; setFilters replaces any filters the
     * field had.
     */
    private void applyPhoneLengthFilter() {
        if (ResUtil.getString(R.string.a_2334).equalsIgnoreCase(areaCode)) {
            if (null != cetRegisterPhone) {
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (null != cetRegisterPhone) {
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields, so the onFinish that cancelCountDown triggers sees null
        // and skips its view updates.
        butterUnbinder.unbind();
        cancelCountDown();
    }


    /**
     * Stops the timer and calls onFinish by hand so the send button is re-enabled and relabelled
     * at once; cancel alone would leave it showing the last second count.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed when opening SelectCountryActivity from the code view.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The returned code gets a plus prefix, so "44" becomes "+44"; the length
                        // filter and the code view then follow the new value.
                        areaCode = "+" + bundle.getString("return_code");
                        applyPhoneLengthFilter();
                        updateLoginButton(areaCode);
                    }
                    break;
            }
        }
    }

    /**
     * Changes only the button background, according to StringUtils.isMobileNumLegalNew, and leaves
     * clickability to the text watchers; it also writes the code back into the code view.
     */
    private void updateLoginButton(String areaCode) {
        if (null != cetRegisterPhone && null != cetRegisterPhone.getText() && null != cetRegisterPhone.getText().toString()) {
            if (StringUtils.isMobileNumLegalNew(areaCode, cetRegisterPhone.getText().toString())) {
                tvRegister.setBackgroundResource(R.drawable.btn_green_selector);
            } else {

                tvRegister.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }

        if (dtvRegisterPhoneCountryCode != null) {
            dtvRegisterPhoneCountryCode.setText(areaCode);
        }
    }

    /**
     * 上报找回失败埋点
     */
    public void reportRetrieveEvent() {
        // Sends a failed retrieve event only in forms 4 and 2 and only when a channel was passed
        // in; the two forms differ only in the retrieveResult label.
        if (form == 4) {
            if (!TextUtils.isEmpty(channel)) {
                new EventTracker().setEvent("retrieve")
                        .put("loginMode", channel)
                        .put("retrieveok", "false").put("retrieveResult", "更换绑定")
                        .track();
            }
        } else if (form == 2) {
            if (!TextUtils.isEmpty(channel)) {
                new EventTracker().setEvent("retrieve")
                        .put("loginMode", channel)
                        .put("retrieveok", "false").put("retrieveResult", "设置密码")
                        .track();
            }
        }
    }


    @OnClick({R.id.dtv_register_phone_country_code, R.id.iv_register_close, R.id.iv_reginster_show_pasd, R.id.tv_register_get_voice_code, R.id.tv_bind_phone_send_verification_code, R.id.tv_register, R.id.tv_login_agreement, R.id.tv_privacy_agreement})
    public void onViewClicked(View view) {
        // Each case reads its inputs at the moment of the tap, so phone and areaCode reflect the
        // last action rather than the values from setup.
        switch (view.getId()) {
            case R.id.dtv_register_phone_country_code:
                // Resets the send button before leaving for country selection, and keeps the
                // number typed so far in phone.
                cancelCountDown();
                if (null != cetRegisterPhone) {
                    Editable editable = cetRegisterPhone.getText();
                    if (editable != null) {
                        phone = editable.toString();
                    }
                }
                startActivityForResult(new Intent(getContext(), SelectCountryActivity.class), 1);
                break;
            case R.id.iv_reginster_show_pasd:
                showPassword = !showPassword;
                if (showPassword) {// 密码不可见闭着眼睛
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes_closed);
                    cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {// 密码可见睁着眼睛
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes);
                    cetRegisterPhonePasd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
                break;
            case R.id.iv_register_close:// 关闭按钮
                // Forms 5 and 6 close the whole activity; the others go back within it and then
                // report a failed retrieve event.
                if (form == 5 || form == 6) {
                    getBaseActivity().finish();
                } else {
                    getBaseActivity().goBack();

                    // 上报来源
                    reportRetrieveEvent();
                }
                break;
            case R.id.tv_bind_phone_send_verification_code:
                // Forms 3 and 6 take the number from the stored login_phone (when one is stored)
                // instead of the locked field, and load login_code for form 6's area-code choice
                // below.
                if (form == 3 || form == 6) {
                    savedPhone = PreferenceUtil.getString(MyApplication.getInstance2(), "login_phone", "");
                    loginCode = PreferenceUtil.getString(MyApplication.getInstance2(), "login_code", "");

                    if (!TextUtils.isEmpty(savedPhone)) { // 如果已经登过手机号直接取上次的手机号码
                        phone = savedPhone;
                    }
                } else {
                    phone = cetRegisterPhone.getText().toString().trim();
                }

                // An empty number shows a_0450 and sends nothing.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                } else {
                    // a_1314 is the text the code view shows in forms 2, 3 and 6. Form 6 uses the
                    // stored login code whenever one is stored, other forms replace a_1314 with
                    // a_2334. areaCode must be non-null here; setupViews fills it.
                    if (form == 6) {
                        if (!TextUtils.isEmpty(loginCode) || areaCode.equals(ResUtil.getString(R.string.a_1314))) {
                            areaCode = loginCode;
                        }
                    } else {
                        if (areaCode.equals(ResUtil.getString(R.string.a_1314))) {
                            areaCode = ResUtil.getString(R.string.a_2334);
                        }
                    }

                    // Drops the first three characters of the field text, which in form 2 begins
                    // with the a_2334 text set by setupViews.
                    if (form == 2) {
                        if (!TextUtils.isEmpty(phone)) {
                            phone = phone.substring(3, phone.length());
                        }
                    }
                    // 仅对默认区号的手机号进行校验
                    if (!TextUtils.isEmpty(areaCode) && areaCode.equals(ResUtil.getString(R.string.a_2334))) {

                        // Only numbers with the a_2334 code are checked by isMobileNumLegalNew,
                        // and an invalid one shows a_0313; any other code is sent without that
                        // check.
                        if (StringUtils.isMobileNumLegalNew(areaCode, phone)) {
                            // onVerificationCodeSent reads codeType back to pick its toast, so it is set
                            // before the request.
                            codeType = noneType;

                            showLoading();
                            // Form 2 sends the bare number, and other forms send the area code
                            // joined to it, so "+44" and "7700900123" give "+447700900123".
                            if (form == 2) {
                                ((LoginPresenterContract) presenter).sendVerificationCode(phone, codeType);
                            } else {
                                ((LoginPresenterContract) presenter).sendVerificationCode(areaCode + phone, codeType);
                            }
                        } else {
                            ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                        }
                    } else {
                        codeType = noneType;
                        showLoading();
                        if (form == 2) {
                            ((LoginPresenterContract) presenter).sendVerificationCode(phone, codeType);
                        } else {
                            ((LoginPresenterContract) presenter).sendVerificationCode(areaCode + phone, codeType);
                        }
                    }
                }
                break;
            case R.id.tv_register:
                // Turns the a_1314 label into the a_2334 code, as the send handlers do, so
                // validation and reset receive a dialling code.
                if (areaCode.equals(ResUtil.getString(R.string.a_1314))) {
                    areaCode = ResUtil.getString(R.string.a_2334);
                }
                phone = cetRegisterPhone.getText().toString().trim();
                // In forms 3 and 6 the field holds a masked or copied number, so savedPhone
                // replaces it whenever one is known; other forms use savedPhone only when the
                // field is empty.
                if (TextUtils.isEmpty(phone) || form == 3 || form == 6) {
                    if (!TextUtils.isEmpty(savedPhone)) {// 手机号码为空或表单3、6时取保存过的手机号码
                        phone = savedPhone;
                    }
                }
                verificationCode = cetRegisterPhoneVerification.getText().toString();
                // Forms 4 and 5 validate instead of resetting: the number must pass
                // isMobileNumLegalNew for the current code, and an empty code makes the tap do
                // nothing.
                if (form == 4 || form == 5) {
                    if (!StringUtils.isMobileNumLegalNew(areaCode, phone)) {
                        ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                        return;
                    }
                    if (!TextUtils.isEmpty(verificationCode)) {
                        userId = UserSession.isLoggedIn() ? UserSession.getUserId() : userId;// 已登录时取当前用户的userId，否则用传入的userId
                        ((LoginPresenterContract) presenter).validatePassword(form, userId, areaCode, phone,
                                verificationCode, 2);// 提交校验
                    }
                } else {
                    // Other forms reset the password: an empty number shows a_1625 and an empty
                    // code shows a_1624, while password length is gated only by the button's
                    // watcher.
                    String password = cetRegisterPhonePasd.getText().toString();

                    if (StringUtils.isEmpty(phone)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1625));

                    } else if (StringUtils.isEmpty(verificationCode)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1624));
                    } else {
                        showLoading();
                        ((LoginPresenterContract) presenter).resetPassword(phone, areaCode, verificationCode, password);
                    }
                }
                break;
            // Same flow as the send-code case, except that codeType becomes sendCodeType, which
            // onVerificationCodeSent reports with the a_0336 toast.
            case R.id.tv_register_get_voice_code:
                if (form == 3 || form == 6) {
                    savedPhone = PreferenceUtil.getString(MyApplication.getInstance2(), "login_phone", "");
                    loginCode = PreferenceUtil.getString(MyApplication.getInstance2(), "login_code", "");

                    if (!TextUtils.isEmpty(savedPhone)) { // 如果已经登过手机号直接取上次的手机号码
                        phone = savedPhone;
                    }
                } else {
                    phone = cetRegisterPhone.getText().toString().trim();
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                } else {
                    if (form == 6) {
                        if (!TextUtils.isEmpty(loginCode) || areaCode.equals(ResUtil.getString(R.string.a_1314))) {
                            areaCode = loginCode;
                        }
                    } else {
                        if (areaCode.equals(ResUtil.getString(R.string.a_1314))) {
                            areaCode = ResUtil.getString(R.string.a_2334);
                        }
                    }

                    if (form == 2) {
                        if (!TextUtils.isEmpty(phone)) {
                            phone = phone.substring(3, phone.length());
                        }
                    }
                    // 仅对默认区号的手机号进行校验
                    if (!TextUtils.isEmpty(areaCode) && areaCode.equals(ResUtil.getString(R.string.a_2334))) {

                        if (StringUtils.isMobileNumLegalNew(areaCode, phone)) {
                            codeType = sendCodeType;

                            showLoading();

                            if (form == 2) {
                                ((LoginPresenterContract) presenter).sendVerificationCode(phone, codeType);
                            } else {
                                ((LoginPresenterContract) presenter).sendVerificationCode(areaCode + phone, codeType);
                            }
                        } else {
                            ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                        }
                    } else {
                        codeType = sendCodeType;
                        showLoading();
                        if (form == 2) {
                            ((LoginPresenterContract) presenter).sendVerificationCode(phone, codeType);
                        } else {
                            ((LoginPresenterContract) presenter).sendVerificationCode(areaCode + phone, codeType);
                        }
                    }
                }
                break;
            case R.id.tv_login_agreement:
                AgreementNavigator.openUserAgreement(getContext());
                break;
            case R.id.tv_privacy_agreement:
                AgreementNavigator.openPrivacyAgreement(getContext());
                break;
        }
    }


    @Override
    public void onVerificationCodeSent() {
        // Starts the lockout when the presenter confirms a send rather than at the tap; the toast
        // depends on the codeType set just before the request.
        startCountDown();
        if (codeType == noneType) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void onBindSuccess() {
        if (UserSession.isLoggedIn()) {// 已登录时退出登录，跳转到登录注册界面
            // For a logged-in user only form 5 acts: it logs out, stores the phone and area code
            // as the next login defaults, opens RegisterAndLoginActivity and finishes every other
            // activity. Other forms do nothing here.
            if (form == 5) {
                MyApplication.getInstance2().logout();
                PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_phone", phone);
                PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_code", areaCode);
                startActivity(new Intent(getContext(), RegisterAndLoginActivity.class));
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            }
        } else {// 未登录时回到登录界面
            // Only form 4 with a channel reports a successful retrieve; then the login screen
            // opens with the current code and number.
            if (form == 4) {
                if (!TextUtils.isEmpty(channel)) {
                    new EventTracker().setEvent("retrieve")
                            .put("loginMode", channel)
                            .put("retrieveok", "true").put("retrieveResult", "更换绑定")
                            .track();
                }
            }

            openLoginsFragment(areaCode, phone);

        }
    }


    @Override
    public void showConfirmDialog() {
        // Replaces any dialog still showing; both buttons of the new one only dismiss it.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }

        cancelDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.a_0112))
                .setContent(ResUtil.getString(R.string.a_1000148,
                        new Object[]{areaCode + phone}))
                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                    }
                })
                .setNeutralButton(getResources().getString(R.string.a_0339), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Shown for validation result 6, and for result 5 in form 1; its single button dismisses it
     * and copies the a_1000152 text to the clipboard.
     */
    public void showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        logoutDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.a_1000144))
                .setContent(getResources().getString(R.string.a_1000145))
                .setPositiveButton(getResources().getString(R.string.a_1000146),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (logoutDialog != null) {
                                    logoutDialog.dismiss();
                                }

                                copyToClipboard(ResUtil.getString(R.string.a_1000152));
                            }
                        })
                .show();
    }

    /**
     * 复制文本到剪贴板
     */
    private void copyToClipboard(String copyText) {
        // Uses the host activity's clipboard service, and the clip is created with a null label.
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, copyText);
        clipboard.setPrimaryClip(clipData);
    }

    @Override
    public void onRegisterSuccess() {

        // Toasts a_2261 in every form before branching.
        ToastUtil.showToast(getContext(),
                ResUtil.getString(getContext(), R.string.a_2261));

        // Forms 5 and 6 just close the activity; the others store login defaults and move to the
        // main screen.
        if (form == 5 || form == 6) {
            getBaseActivity().finish();
        } else {
            // 设置密码过程上报[成功]
            if (form == 2) {
                if (!TextUtils.isEmpty(channel)) {
                    new EventTracker().setEvent("retrieve")
                            .put("loginMode", channel)
                            .put("retrieveok", "true").put("retrieveResult", "设置密码")
                            .track();
                }
            }

            // Strips a leading +86 so the stored number is bare, for example "+8612345678901" is
            // stored as "12345678901".
            if (!TextUtils.isEmpty(phone)) {
                if (phone.contains("+86")) {
                    phone = phone.substring(3, phone.length());
                }
            }
            // Stores the number and code as login defaults; forms 3 and 6 read these keys back on
            // their next code request.
            PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_phone",
                    phone);
            PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_code", areaCode);
            // Finishes every activity except RegisterAndLoginActivity first, then starts
            // MainActivity.
            AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }


    @Override
    public void onValidateResult(ValidatePasswordResultEntity entity) {

        // Form 2 reports a successful retrieve as soon as any validation result arrives, before
        // the result is inspected.
        if (form == 2) {
            if (!TextUtils.isEmpty(channel)) {
                new EventTracker().setEvent("retrieve")
                        .put("loginMode", channel)
                        .put("retrieveok", "true").put("retrieveResult", "设置密码")
                        .track();
            }
        }

        // The use_type string is parsed with ValueOf.toInt; a null entity or an empty use_type
        // leads to no action.
        if (null != entity) {
            String result = entity.getUse_type();
            if (!TextUtils.isEmpty(result)) {
                int validateResult = ValueOf.toInt(result);
                handleValidateResult(validateResult, entity);
            }
        }
    }

    /**
     * 处理校验结果
     *
     * @param validateResult 手机号的使用类型
     */
    private void handleValidateResult(int validateResult, ValidatePasswordResultEntity entity) {
        // Handled values: 1 opens login with the bound unique phone, 2 offers rebinding, 4 offers
        // account recovery, 5 depends on form, and 6 shows the logout dialog; 3 and any other
        // value do nothing.
        switch (validateResult) {
            case 1:
                openLoginsFragment(areaCode, entity.getBind_user_unique_phone());
                break;
            case 2:
                showBindUserDialog(entity);
                break;
            case 4:
                showRegisteredUserDialog(entity);
                break;
            case 5:
                if (form == 1) {
                    showLogoutDialog();
                } else {
                    showRegisterUserDialog(entity);
                }
                break;
            case 6:
                showLogoutDialog();
                break;
        }
    }

    /**
     * 弹出注册找回提示
     *
     * @param entity
     */
    private void showRegisteredUserDialog(final ValidatePasswordResultEntity entity) {
        // Dismisses the earlier dialog without nulling it, then the reference is replaced by the
        // new one.
        if (registeredUserDialog != null) {
            registeredUserDialog.dismiss();
        }

        registeredUserDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000133))
                .setContent((ResUtil.getString(R.string.a_1000134,
                        new Object[]{
                                entity.getRegister_user_username()})))
                .setNegativeButton(getResources().getString(R.string.a_2409),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (registeredUserDialog != null && registeredUserDialog.isShowing()) {
                                    registeredUserDialog.dismiss();
                                }
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.a_1000135),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (registeredUserDialog != null && registeredUserDialog.isShowing()) {
                                    registeredUserDialog.dismiss();
                                }
                                // The neutral button hands the whole result entity to
                                // FindInformationFragment.
                                FindInformationFragment fragment = FindInformationFragment.newInstance(entity);
                                getBaseActivity().showFragment(fragment);
                            }
                        })
                .show();
    }

    /**
     * 弹出注册解绑定提示
     *
     * @param entity
     */
    private void showBindUserDialog(final ValidatePasswordResultEntity entity) {
        if (bindUserDialog != null) {
            bindUserDialog.dismiss();
        }

        bindUserDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000138))
                .setContent((ResUtil.getString(R.string.a_1000139,
                        new Object[]{
                                entity.getBind_user_username()})))
                .setNegativeButton(getResources().getString(R.string.a_2409),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bindUserDialog != null && bindUserDialog.isShowing()) {
                                    bindUserDialog.dismiss();
                                }
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.a_1000128),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bindUserDialog != null && bindUserDialog.isShowing()) {
                                    bindUserDialog.dismiss();
                                }
                                // Reopens this screen as form 2 with the current phone, so the new
                                // page shows the a_2334 prefix and locks the number.
                                replaceWithNewForm(2, phone);
                            }
                        })
                .show();
    }

    /**
     * 弹出注册未解绑定提示
     *
     * @param entity
     */
    private void showRegisterUserDialog(final ValidatePasswordResultEntity entity) {
        if (registerUserDialog != null) {
            registerUserDialog.dismiss();
        }

        registerUserDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000140))
                .setContent((ResUtil.getString(R.string.a_1000141,
                        new Object[]{
                                entity.getRegister_user_username()})))
                .setNegativeButton(getResources().getString(R.string.a_2409),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (registerUserDialog != null && registerUserDialog.isShowing()) {
                                    registerUserDialog.dismiss();
                                }
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.a_1000142),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (registerUserDialog != null
                                        && registerUserDialog.isShowing()) {
                                    registerUserDialog.dismiss();
                                }
                                // Reopens this screen as form 4 with no phone.
                                replaceWithNewForm(4, null);
                            }
                        })
                .show();
    }


    /**
     * 进入登录注册界面
     *
     * @param areaCode
     * @param phone
     */
    private void openLoginsFragment(String areaCode, String phone) {
        // Shows LoginsFragment without animation, prefilled with the given code and number.
        LoginsFragment loginsFragment = LoginsFragment.newInstance(areaCode, phone);
        getBaseActivity().showFragmentNoAnimation(loginsFragment);
    }

    /**
     * 以新的页面类型打开本页面
     *
     * @param form
     * @param phone
     */
    private void replaceWithNewForm(int form, String phone) {
        // Uses newInstance, so the new screen gets no userId or channel, and its channel-guarded
        // retrieve events do not fire.
        UpdataPassWordFragment fragment = UpdataPassWordFragment.newInstance(form, phone);
        getBaseActivity().showFragment(fragment);
    }


}
