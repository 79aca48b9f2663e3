/*
 * Fragment screen that binds, verifies or re-binds a phone number, with its layout and rules
 * chosen by an integer form mode from 1 to 6 read from its arguments. onCreate reads the
 * arguments, onCreateView binds the views, and onActivityCreated calls setupViewByMode, which
 * fills the fields, locks the phone field in modes 2, 3 and 6, and installs watchers that enable
 * the submit button. The send-code and submit clicks normalise countryCode and phone, then call
 * the presenter, and the LoginViewContract callbacks such as onVerificationCodeSent,
 * onBindSuccess, onRegisterSuccess and onValidateResult receive the outcome. Validation results
 * pick a follow-up dialog or open another fragment, and successful flows write login_phone and
 * login_code to preferences, which modes 3 and 6 read back when sending a code.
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
 * Holds the form mode, the working phone and country code, and the open dialogs as fields shared
 * between the click handler and the presenter callbacks, so each callback acts on the values the
 * last click left behind.
 */
public class BindPhoneFragment extends BaseMvpFragment implements LoginViewContract {
    public static final String TAG = BindPhoneFragment.class.getSimpleName();
    @BindView(R.id.iv_register_close)
    ImageView ivRegisterClose;
    @BindView(R.id.tv_login_register_show)
    TextView tvLoginRegisterShow;
    @BindView(R.id.dtv_register_phone_country_code)
    DrawableTextView dtvRegisterPhoneCountryCode;
    @BindView(R.id.cet_register_phone)
    ClearEditText cetRegisterPhone;
    @BindView(R.id.cet_register_phone_verification)
    ClearEditText cetRegisterPhoneVerification;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.cet_register_phone_pasd)
    ClearEditText cetRegisterPhonePasd;
    @BindView(R.id.iv_reginster_show_pasd)
    ImageView ivReginsterShowPasd;
    @BindView(R.id.tv_phone_show)
    TextView tvPhoneShow;


    /**
     * Selects the screen variant; setupViewByMode, the click handler and the callbacks all branch
     * on values 1 to 6, and modes 5 and 6 finish the activity where the other modes go back a
     * step.
     */
    private int formMode;
    private final int initialFormType = 1;
    private final int noneFormType = 0;
    private final int defaultFormType = 1;
    /**
     * Read from the verification field on each submit click; it is not kept in sync while the user
     * types.
     */
    private String verificationCode;
    @BindView(R.id.tv_bind_phone_send_verification_code)
    TextView tvBindPhoneSendVerificationCode;
    /**
     * Starts true to match the password transformation set in setupViewByMode; the eye icon flips
     * it.
     */
    private boolean passwordHidden = true;
    /**
     * Starts from the mAreaCode argument, then is overwritten at the end of setupViewByMode, by
     * the country picker, and by the click handler, which maps the placeholder a_1314 to a_2334
     * (or, in mode 6, to a stored login code).
     */
    private String countryCode;
    /**
     * Working phone value: rewritten from the field or from savedPhone on each click, cut by three
     * leading characters in mode 2, and reused afterwards by the callbacks and dialogs.
     */
    private String phone;
    Unbinder unbinder;
    @BindView(R.id.tv_register_get_no_code)
    TextView tvRegisterGetNoCode;
    @BindView(R.id.tv_register_get_voice_code)
    TextView tvRegisterGetVoiceCode;
    private int codeType; //0 短信   1 语音
    /**
     * Comes from the mUserId argument; replaced by the session user id before validation when a
     * user is logged in.
     */
    private String userId;
    /**
     * Only one timer is kept; it is cancelled before a new one starts, so two timers never update
     * the send button at once.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Each dialog field keeps its last instance so that showing a new one can dismiss the old one
     * first.
     */
    private CommonDialog confirmDialog;
    private CommonDialog bindUserDialog;
    private CommonDialog accountDialog;
    private CommonDialog registerUserDialog;
    private CommonDialog exitDialog;
    /**
     * Taken from the mChannel argument; the retrieve analytics events are sent only when it is
     * non-empty.
     */
    private String loginMode;
    /**
     * Loaded from the login_code preference when a code is sent in modes 3 and 6; mode 6 then uses
     * it as the country code.
     */
    private String loginCode;
    /**
     * Unmasked number from the session (modes 3 to 6) or from the login_phone preference (modes 3
     * and 6 on send); the submit click falls back to it because the field may hold a masked
     * number.
     */
    private String savedPhone;
    @BindView(R.id.inc_repasd)
    View incRepasd;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Stores only the mode, so onCreate reads the other keys as absent and phone, userId,
     * loginMode and countryCode start null.
     */
    public static BindPhoneFragment newInstance(int type) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mForm", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used by openBindPhoneFragment to move into another mode while carrying the current phone.
     */
    public static BindPhoneFragment newInstance(int type,String mphone) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mForm", type);
        bundle.putString("mPhone",mphone);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returned by createPresenter; the click handler casts the base presenter field back to
     * LoginPresenterContract, so whatever this returns must implement it.
     */
    public LoginPresenterContract newPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(getContext(), s);
    }

    /**
     * Lets the presenter tell whether the fragment is still attached before it updates the view.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null for fragments built by either newInstance, since both call
        // setArguments.
        formMode = getArguments().getInt("mForm");//输入类型
        phone = getArguments().getString("mPhone");//手机号
        // Neither newInstance stores mUserId, mChannel or mAreaCode, so these are null unless a
        // caller adds those keys to the arguments.
        userId = getArguments().getString("mUserId");//用户id
        loginMode = getArguments().getString("mChannel");
        countryCode = getArguments().getString("mAreaCode");
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_new_bind_phone, container, false);
        // Views are bound here but configured only in onActivityCreated; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(BindPhoneFragment.this, view);
        return view;
    }


    /**
     * Configures labels and field state for the mode, then installs the watchers and resolves
     * countryCode. It runs once per created view, so each new view gets its own watchers. Example:
     * mode 3, logged in, stored phone 13812345678 shows 138****5678 in a disabled field.
     */
    private void setupViewByMode() {
        // Runs before countryCode is reset at the end of this method, so the length limit here
        // follows the mAreaCode argument; onActivityResult reapplies it after a country is picked.
        updatePhoneFilter();
        ivRegisterClose.setVisibility(View.VISIBLE);
        switch (formMode) {
            // Mode 1 keeps the phone and country fields editable and prefills them from the
            // arguments.
            case 1:
                tvLoginRegisterShow.setText(R.string.a_2260);
                tvRegister.setText(R.string.a_2259);
                // "+".contains(phone) is true only when phone is empty or exactly "+", so a lone
                // plus sign is never copied into the field.
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    cetRegisterPhone.setText(phone);
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    dtvRegisterPhoneCountryCode.setText(countryCode);
                }
                break;
            // Mode 2 shows the phone read-only behind a fixed prefix and turns the country view
            // into a static label by clearing its drawables, showing a_1314 and disabling clicks.
            case 2:
                tvLoginRegisterShow.setText(R.string.a_0477);
                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                dtvRegisterPhoneCountryCode.setText(R.string.a_1314);
                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                dtvRegisterPhoneCountryCode.setClickable(false);
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    // Whenever phone is non-empty the field shows a_2334 followed by phone; the
                    // send-code click later drops the first three characters to get the number
                    // back.
                    cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                } else { //没有带前缀码的
                    if (!TextUtils.isEmpty(phone)) {
                        cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                    }
                }
                // Disabled and unfocusable, so the user cannot edit the prefixed text that the
                // click handler slices.
                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                tvRegister.setText(R.string.a_0477);
                break;
            // Modes 3 and 6 display the session phone masked; submit and send-code then use
            // savedPhone instead of the field text, since the masked value is not a usable number.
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
                    if (!StringUtils.isEmpty(savedPhone)) {
                        // The regex masks the middle four of eleven consecutive digits, e.g.
                        // 13812345678 becomes 138****5678; text without such a run is shown
                        // unchanged.
                        if (!"+".contains(savedPhone)) {
                            //这里的还是使用正则
                            String s = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            cetRegisterPhone.setText(s);
                        }
                    }
                } else {
                    // Logged out, the phone argument is shown unmasked and savedPhone stays null.
                    cetRegisterPhone.setText(phone);
                }
                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                break;
            // Modes 4 and 5 hide the inc_repasd block and show a message line with the current
            // number; submit is driven by the verification-code watcher and runs validatePassword.
            case 4:
            case 5:
                tvLoginRegisterShow.setText(R.string.a_1000130);
                tvRegister.setText(R.string.a_1000132);
                incRepasd.setVisibility(View.GONE);
                tvPhoneShow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(countryCode)) {
                    dtvRegisterPhoneCountryCode.setText(countryCode);
                }
                if (UserSession.isLoggedIn()) {
                    savedPhone = UserSession.getPhone();
                    if (!StringUtils.isEmpty(savedPhone)) {
                        if (!"+".contains(savedPhone)) {
                            String s = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            tvPhoneShow.setText(ResUtil.getString(R.string.a_1000131, s));
                        }
                    }
                } else {
                    // Logged out there is no session number to show, so a fixed message is
                    // displayed instead.
                    tvPhoneShow.setText(ResUtil.getString(R.string.a_1000143));
                }

                break;
        }

        // Submit starts unclickable; the watchers below enable it once enough characters are
        // typed.
        tvRegister.setClickable(false);
        EditTextFormator.formatPhoneEditText(cetRegisterPhone);
        AppVersionUtil.applyInputFilter(cetRegisterPhone);

        //密码样式
        cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //手机号开始监听看
        cetRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (TextUtils.isEmpty(countryCode)) {
                        if (dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                            // Modes 3 and 6 show the placeholder a_1314 in the country view, so
                            // the fixed code a_2334 is used rather than the view text.
                            if (formMode == 3 || formMode == 6) {
                                countryCode = ResUtil.getString(R.string.a_2334);
                            } else {
                                countryCode = dtvRegisterPhoneCountryCode.getText().toString();
                            }
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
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
                if (s != null) {
                    // Only modes 4 and 5 enable submit from the code field: a code of 4 or more
                    // characters enables it, e.g. typing the fourth digit gives length 4, which is
                    // greater than 3.
                    if (4 == formMode || 5 == formMode) {
                        if (s.length() > 3) {
                            tvRegister.setClickable(true);
                            tvRegister.setBackgroundResource(R.drawable.btn_green_selector);
                        } else {
                            tvRegister.setClickable(false);
                            tvRegister.setBackgroundResource(R.drawable.btn_green_pressed);
                        }
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // In every mode a password of 6 or more characters enables submit; both
                    // watchers write the same button, so the field edited last decides its state.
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


        // Final countryCode: a_2334 in modes 3 and 6, otherwise whatever the country view shows,
        // which is a_1314 in mode 2 and the argument code or the layout text in modes 1, 4 and 5.
        countryCode = getCountryCodeOrDefault();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because onCreateView has bound the views by this point.
        setupViewByMode();
    }

    /**
     * Counts down 60 seconds in one-second ticks, disabling the send button and showing whole
     * seconds left, e.g. 42500 ms remaining shows 42s; onFinish re-enables it and restores the
     * label. The null checks cover views cleared by ButterKnife unbind.
     */
    private void startCountDown() {
        // 倒计时60秒
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(false);
                    tvBindPhoneSendVerificationCode.setText(millisUntilFinished / 1000 + "s");
                }

            }

            @Override
            public void onFinish() {
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(true);
                    tvBindPhoneSendVerificationCode.setText(getString(R.string.a_0327));
                }
            }
        }.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the country picker started from the country view click; a cancelled
        // pick leaves countryCode unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The picker result carries the code without a plus sign, so one is
                        // prepended before the length limit and the button colour are refreshed.
                        countryCode = "+" + extras.getString("return_code");
                        updatePhoneFilter();
                        updateCountryCode(countryCode);
                    }
                    break;
            }
        }
    }

    /**
     * Gives submit the selector background only when the current field text is a legal number for
     * the new code, and shows the code in the country view; it changes the background, not
     * clickability.
     */
    private void updateCountryCode(String nowCountryCode) {
        if (cetRegisterPhone != null) {
            if (cetRegisterPhone.getText() != null && cetRegisterPhone.getText().toString() != null) {
                if (StringUtils.isMobileNumLegalNew(nowCountryCode, cetRegisterPhone.getText().toString())) {
                    tvRegister.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    tvRegister.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        }
        if (dtvRegisterPhoneCountryCode != null) {
            dtvRegisterPhoneCountryCode.setText(nowCountryCode);
        }
    }

    /**
     * Both stores and returns the code; returns null when the country view is not bound.
     */
    private String getCountryCodeOrDefault() {
        if (dtvRegisterPhoneCountryCode != null && dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
            if (formMode == 3 || formMode == 6) {
                this.countryCode = ResUtil.getString(R.string.a_2334);
            } else {
                this.countryCode = dtvRegisterPhoneCountryCode.getText().toString();
            }
            return this.countryCode;
        }
        return null;
    }

    private void updatePhoneFilter() {
        // Numbers for code a_2334 (compared case-insensitively) are limited to 11 characters and
        // all others to 20; a null countryCode takes the 20 branch.
        if (ResUtil.getString(R.string.a_2334).equalsIgnoreCase(countryCode)) {
            if (cetRegisterPhone != null) {
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (cetRegisterPhone != null) {
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds before cancelling, so the timer's onFinish finds null views and skips them.
        unbinder.unbind();
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to restore the
            // send button at once when the timer is stopped early.
            countDownTimer.onFinish();
        }
    }

    /**
     * 找回事件
     */
    public void reportRetrieveEvent() {
        // Records an abandoned retrieve flow (retrieveok false) when the screen is closed in mode
        // 4 or mode 2; other modes send nothing.
        if (formMode == 4) {//更换绑定
            if (!TextUtils.isEmpty(loginMode)) {
                new EventTracker().event("retrieve")
                        .put("loginMode", loginMode)
                        .put("retrieveok", "false")
                        .put("retrieveResult", "更换绑定")
                        .track();
            }
        } else if (formMode == 2) {//设置密码
            if (!TextUtils.isEmpty(loginMode)) {
                new EventTracker().event("retrieve")
                        .put("loginMode", loginMode)
                        .put("retrieveok", "false")
                        .put("retrieveResult", "设置密码")
                        .track();
            }
        }
    }

    @OnClick({R.id.dtv_register_phone_country_code, R.id.iv_reginster_show_pasd, R.id.iv_register_close,
            R.id.tv_bind_phone_send_verification_code, R.id.tv_login_agreement, R.id.tv_privacy_agreement,
            R.id.tv_register, R.id.tv_register_get_voice_code})
    public void onViewClicked(View view) {
        // One handler for all bound buttons; the submit and send-code cases normalise countryCode
        // and phone before calling the presenter, and leave those fields changed for the later
        // callbacks.
        switch (view.getId()) {
            case R.id.dtv_register_phone_country_code:
                // Stops any running countdown and keeps the typed number in phone before leaving
                // for the country picker.
                cancelCountDown();
                if (cetRegisterPhone != null) {
                    Editable text = cetRegisterPhone.getText();
                    if (text != null) {
                        phone = text.toString();
                    }
                }
                Intent intentCountry = new Intent(getContext(), SelectCountryActivity.class);
                // Request code 1 must match the case handled in onActivityResult.
                startActivityForResult(intentCountry, 1);
                break;

            case R.id.iv_reginster_show_pasd:
                // Switches between masked and plain password text together with the matching eye
                // icon.
                passwordHidden = !passwordHidden;
                if (passwordHidden) {
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes_closed);
                    cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes);
                    cetRegisterPhonePasd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case R.id.tv_login_agreement:
                AgreementNavigator.openUserAgreement(getContext());
                break;

            case R.id.tv_privacy_agreement:
                AgreementNavigator.openPrivacyAgreement(getContext());
                break;

            case R.id.tv_register:
                // Maps the placeholder a_1314 left by modes 2, 3 and 6 to the real code a_2334.
                if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCode = ResUtil.getString(R.string.a_2334);
                }
                phone = cetRegisterPhone.getText().toString().trim();
                // Modes 3 and 6 show a masked number, so the stored unmasked number replaces the
                // field text; any other mode falls back to it only when the field is empty.
                if ((formMode == 3 || formMode == 6) && UserSession.isLoggedIn() && !TextUtils.isEmpty(savedPhone)) {
                    phone = savedPhone;
                }
                if (TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(savedPhone)) {
                        phone = savedPhone;
                    }
                }
                verificationCode = cetRegisterPhoneVerification.getText().toString();
                // Modes 4 and 5 check the number against countryCode first and call
                // validatePassword only with a non-empty code; an empty code does nothing. The
                // answer arrives in onValidateResult.
                if (formMode == 4 || formMode == 5) {
                    if (!StringUtils.isMobileNumLegalNew(countryCode, phone)) {
                        ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                        return;
                    }

                    if (!TextUtils.isEmpty(verificationCode)) {
                        if (UserSession.isLoggedIn()) {
                            // A logged-in session overrides the userId argument.
                            userId = UserSession.getUserId();
                        }
                        if (formMode == 4) {
                        }

                        ((LoginPresenterContract) presenter).validatePassword(formMode, userId, countryCode, phone, verificationCode, 2);

                    }
                } else {
                    // Other modes bind with a password; showLoading runs only after the phone and
                    // code pass the empty checks, so an early return leaves no spinner. The
                    // password length is enforced only by the watcher that keeps submit
                    // unclickable below 6 characters.
                    String password = cetRegisterPhonePasd.getText().toString();
                    if (StringUtils.isEmpty(phone)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1625));
                        return;
                    }
                    if (StringUtils.isEmpty(verificationCode)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1624));
                        return;
                    }
                    showLoading();
                    ((LoginPresenterContract) presenter).bindPhoneWithPassword(phone, countryCode, verificationCode, password);
                }
                break;
            case R.id.iv_register_close:
                // Modes 5 and 6 close the whole activity; other modes go back one step and report
                // the abandoned retrieve flow.
                if (formMode == 5 || formMode == 6) {
                    getBaseActivity().finish();
                } else {
                    getBaseActivity().goBack();
                    reportRetrieveEvent();
                }
                break;
            case R.id.tv_register_get_voice_code:
            case R.id.tv_bind_phone_send_verification_code:
                // Modes 3 and 6 read the number and code saved by an earlier successful flow
                // rather than the masked field; if no number is stored, phone keeps its previous
                // value.
                if (formMode != 3 && formMode != 6) {
                    phone = cetRegisterPhone.getText().toString().trim();
                } else {
                    savedPhone = PreferenceUtil.getString(MyApplication.getInstance2(), "login_phone", "");
                    loginCode = PreferenceUtil.getString(MyApplication.getInstance2(), "login_code", "");
                    if (!TextUtils.isEmpty(savedPhone)) {
                        phone = savedPhone;
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                    return;
                }
                // a_1314 is the placeholder text that modes 2, 3 and 6 put in the country view.
                // Mode 6 uses the stored login code whenever one is stored; every other mode
                // replaces it with a_2334.
                if (formMode == 6) {
                    if (!TextUtils.isEmpty(loginCode) || countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                        countryCode = loginCode;
                    }
                } else {
                    if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                        countryCode = ResUtil.getString(R.string.a_2334);
                    }
                }
                if (2 == formMode) {
                    // Drops the first three characters to remove the prefix that setupViewByMode
                    // placed in front of the number in mode 2.
                    phone = phone.substring(3, phone.length());
                }
                // The number format is checked only for code a_2334; other codes are sent without
                // a check.
                if (!TextUtils.isEmpty(countryCode) && countryCode.equals(ResUtil.getString(R.string.a_2334))) {
                    if (!StringUtils.isMobileNumLegalNew(countryCode, phone)) {
                        ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                        return;
                    }
                }
                // The voice button sets codeType 1 and the send button 0; onVerificationCodeSent
                // reads it to pick the toast.
                codeType = view.getId() == R.id.tv_register_get_voice_code ? 1 : 0;
                showLoading();
                // Mode 2 sends the bare number without a country code; other modes send the two
                // joined, e.g. countryCode "+1" and phone "5551234" give "+15551234".
                if (formMode == 2) {
                    ((LoginPresenterContract) presenter).sendVerificationCode(phone, codeType);
                } else {
                    ((LoginPresenterContract) presenter).sendVerificationCode(countryCode + phone, codeType);
                }
                break;
        }
    }


    @Override
    public void onVerificationCodeSent() {
        // Restarts the 60-second countdown on every successful send, cancelling any running timer
        // without calling its onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startCountDown();
        if (codeType == 0) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0336));
        }
    }


    @Override
    public void onBindSuccess() {
        // Logged in, only mode 5 acts: it logs out, stores the new number and code as login_phone
        // and login_code, opens the login activity and closes every other activity. Logged out, it
        // opens the logins fragment with the current code and number, tracking mode 4's success
        // when loginMode is set.
        if (UserSession.isLoggedIn()) {
            if (formMode == 5) {

                //清除用户信息
                MyApplication.getInstance2().logout();
                PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_phone", phone);
                PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_code", countryCode);
                startActivity(new Intent(getContext(), RegisterAndLoginActivity.class));
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            }
        } else {//没有登录
            if (formMode == 4) {//更换绑定使用
                if (!TextUtils.isEmpty(loginMode)) {
                    new EventTracker().event("retrieve")
                            .put("loginMode", loginMode)
                            .put("retrieveok", "true")
                            .put("retrieveResult", "更换绑定")
                            .track();
                }
            }
            openLoginsFragment(countryCode, phone);
        }
    }


    @Override
    public void showConfirmDialog() {
        // Replaces any showing confirm dialog; the message joins countryCode and phone, and both
        // buttons only dismiss it.
        if (confirmDialog != null && confirmDialog.isDialogShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.a_0112))
                .setMessage(ResUtil.getString(R.string.a_1000148, countryCode + phone))
                .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                }).setRightButton(getResources().getString(R.string.a_0339), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                }).show();
    }


    /**
     * Single-button dialog whose button dismisses it and copies the a_1000152 string to the
     * clipboard; reached from validation results 5 (in mode 1) and 6.
     */
    public void showExitDialog() {
        if (exitDialog != null && exitDialog.isDialogShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        exitDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.a_1000144))
                .setMessage(getResources().getString(R.string.a_1000145))
                .setSingleButton(getResources().getString(R.string.a_1000146), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        copyToClipboard(ResUtil.getString(R.string.a_1000152));
                    }
                }).show();
    }

    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; the content replaces the current primary clip.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onRegisterSuccess() {
        // Modes 5 and 6 only finish the activity. Other modes store the number and code for the
        // next login, close all activities except the login one and open the main activity; mode 2
        // also tracks success.
        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_2261));
        if (formMode == 5 || formMode == 6) {
            getBaseActivity().finish();
        } else {
            if (formMode == 2) {
                if (!TextUtils.isEmpty(loginMode)) {
                    new EventTracker().event("retrieve")
                            .put("loginMode", loginMode)
                            .put("retrieveok", "true")
                            .put("retrieveResult", "设置密码")
                            .track();
                }
            }
            // Drops the first three characters whenever "+86" appears in phone, e.g.
            // "+8613812345678" is stored as "13812345678".
            if (!TextUtils.isEmpty(phone) && phone.contains("+86")) {

                phone = phone.substring(3, phone.length());

            }

            // These two keys are what the send-code click reads back in modes 3 and 6.
            PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_phone", phone);
            PreferenceUtil.putString(((LoginViewContract) getMvpView()).getContext(), "login_code", countryCode);
            AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }

    @Override
    public void onValidateResult(ValidatePasswordResultEntity result) {
        // Tracks success for mode 2, then routes on the result's use_type string parsed to an int;
        // a null result or an empty use_type does nothing further.
        if (formMode == 2) {
            if (!TextUtils.isEmpty(loginMode)) {
                new EventTracker().event("retrieve")
                        .put("loginMode", loginMode)
                        .put("retrieveok", "true")
                        .put("retrieveResult", "设置密码")
                        .track();
            }
        }

        if (result != null) {
            String result_code = result.getUse_type();
            if (!TextUtils.isEmpty(result_code)) {
                dispatchValidateResult(ValueOf.toInt(result_code), result);
            }
        }
    }


    private void dispatchValidateResult(int type, ValidatePasswordResultEntity result) {

        // Maps use_type to the next step: 1 opens the logins fragment, 2 the bind-user dialog, 4
        // the register-user dialog, 5 the exit dialog in mode 1 or the account dialog otherwise, 6
        // the exit dialog; any other value is ignored.
        switch (type) {
            case 1:
                // Uses the phone returned in the result, not the typed one, together with the
                // current countryCode.
                openLoginsFragment(countryCode, result.getBind_user_unique_phone());

                break;
            case 2:
                showBindUserDialog(result);
                break;
            case 4:
                showRegisterUserDialog(result);
                break;
            case 5:
                if (formMode == 1) {
                    showExitDialog();
                } else {
                    showAccountDialog(result);
                }
                break;
            case 6:
                showExitDialog();
                break;
        }

    }

    private void showRegisterUserDialog(final ValidatePasswordResultEntity result) {
        // Dismisses any previous instance, names the registered user from the result, and on
        // confirm opens FindInformationFragment built from the same result.
        if (registerUserDialog != null) {
            registerUserDialog.dismiss();
        }
        registerUserDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000133))
                .setMessage(ResUtil.getString(R.string.a_1000134, result.getRegister_user_username()))
                .setLeftButton(getResources().getString(R.string.a_2409), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (registerUserDialog != null && registerUserDialog.isDialogShowing()) {
                            registerUserDialog.dismiss();
                        }
                    }
                })
                .setRightButton(getResources().getString(R.string.a_1000135), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (registerUserDialog != null && registerUserDialog.isDialogShowing()) {
                            registerUserDialog.dismiss();
                        }
                        FindInformationFragment fragment = FindInformationFragment.newInstance(result);
                        getBaseActivity().showFragment(fragment);
                    }
                }).show();
    }

    private void showBindUserDialog(final ValidatePasswordResultEntity result) {
        // On confirm reopens this screen in mode 2 with the current phone, where the number is
        // shown read-only behind the a_2334 prefix.
        if (bindUserDialog != null) {
            bindUserDialog.dismiss();
        }
        bindUserDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000138))
                .setMessage(ResUtil.getString(R.string.a_1000139, result.getBind_user_username()))
                .setLeftButton(getResources().getString(R.string.a_2409), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindUserDialog != null && bindUserDialog.isDialogShowing()) {
                            bindUserDialog.dismiss();
                        }
                    }
                })
                .setRightButton(getResources().getString(R.string.a_1000128), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindUserDialog != null && bindUserDialog.isDialogShowing()) {
                            bindUserDialog.dismiss();
                        }
                        openBindPhoneFragment(2, phone);
                    }
                }).show();
    }

    private void showAccountDialog(final ValidatePasswordResultEntity result) {
        // On confirm opens this screen in mode 4 with no phone, so the user enters a number and
        // code there.
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        accountDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000140))
                .setMessage(ResUtil.getString(R.string.a_1000141, result.getRegister_user_username()))
                .setLeftButton(getResources().getString(R.string.a_2409), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (accountDialog != null && accountDialog.isDialogShowing()) {
                            accountDialog.dismiss();
                        }
                    }
                })
                .setRightButton(getResources().getString(R.string.a_1000142), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (accountDialog != null && accountDialog.isDialogShowing()) {
                            accountDialog.dismiss();
                        }
                        openBindPhoneFragment(4, null);
                    }
                }).show();
    }


    private void openLoginsFragment(String countryCode, String phone) {
        // Shows LoginsFragment without animation; the parameters shadow the fields of the same
        // names.
        LoginsFragment loginsFragment = LoginsFragment.newInstance(countryCode, phone);
        getBaseActivity().showFragmentNoAnimation(loginsFragment);
    }

    private void openBindPhoneFragment(int formMode, String phone) {
        // The formMode and phone parameters shadow the fields; the new fragment receives them
        // through its own arguments.
        BindPhoneFragment fragmentBindPhone = BindPhoneFragment.newInstance(formMode,phone);
        getBaseActivity().showFragment(fragmentBindPhone);
    }


}
