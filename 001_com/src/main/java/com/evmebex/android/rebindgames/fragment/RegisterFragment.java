/*
 * Runs the phone-number registration screen shown after a game-binding step. It reads an optional
 * wish game, unsupported-game id and bind result from its arguments, shows either the bound role
 * or a tip, and collects a country code, a phone number and an SMS or voice verification code.
 * Clicks check the input and pass it to the presenter, which answers through the View callbacks:
 * loading, errors, the resend countdown, dialogs, or moving on to the fill-info fragment. The
 * countdown value lives in the application object; a Timer here only polls it once a second and
 * posts to a Handler, which updates the send button on the main thread.
 */
package com.evmebex.android.rebindgames.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.utils.ResourceUtils;
import com.evmebex.android.utils.InputUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.clickaction.aliaction.LoginSignupPromptAction;
import com.evmebex.android.clickaction.aliaction.RegisterAction;
import com.evmebex.android.clickaction.selfaction.LoginSignupPromptSelfAction;
import com.evmebex.android.clickaction.selfaction.RegisterSelfAction;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.RegisterContract;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.presenter.RegisterPresenter;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.ClearEditText;
import com.evmebex.android.widget.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as RegisterContract.View, so the presenter drives every result shown here. The presenter
 * comes from createPresenter and is cast to RegisterContract.Presenter at each call site.
 */
public class RegisterFragment extends BaseMvpFragment implements RegisterContract.View {
    public static final String TAG = RegisterFragment.class.getSimpleName();
    @BindView(R.id.register_bind_role_avatar_IV)
    CircleImageView registerBindRoleAvatarIV;
    @BindView(R.id.register_img_clear_button_IV)
    ImageView registerImgClearButtonIV;
    @BindView(R.id.register_send_verification_code_TV)
    TextView registerSendVerificationCodeTV;
    @BindView(R.id.register_bind_role_name_TV)
    TextView registerBindRoleNameTV;
    @BindView(R.id.register_bind_role_server_TV)
    TextView registerBindRoleServerTV;
    @BindView(R.id.register_phone_ET)
    EditText registerPhoneET;
    @BindView(R.id.register_phone_verification_code_ET)
    ClearEditText registerPhoneVerificationCodeET;
    @BindView(R.id.register_finish_BN)
    TextView registerFinishBN;
    @BindView(R.id.expression_illustration_IV)
    ImageView expressionIllustrationIV;
    @BindView(R.id.register_bind_role_tip_LL)
    LinearLayout registerBindRoleTipLL;
    @BindView(R.id.register_bind_role_LL)
    LinearLayout registerBindRoleLL;
    @BindView(R.id.register_country_code_TV)
    TextView registerCountryCodeTV;
    /**
     * Set in onCreateView and released in onDestroyView. Outside that window the bound view fields
     * are null, which is why the watchers, callbacks and countdown check them before use.
     */
    Unbinder unbinder;


    /**
     * Built in onCreate without an explicit Looper, so it uses the creating thread's looper. Timer
     * ticks posted to it from the background timer thread therefore run on that thread.
     */
    private Handler countdownHandler;
    /**
     * At most one timer exists at a time: startCountdown cancels any earlier one, and
     * stopCountdown runs when the view is destroyed or the countdown reaches zero.
     */
    private Timer countdownTimer;
    /**
     * The only message code the handler acts on; it ignores any other code.
     */
    private final int MSG_COUNTDOWN = 2;
    /**
     * Matched in onActivityResult to recognise the country picker's result.
     */
    private final int REQUEST_SELECT_COUNTRY = 17;
    private final int REQUEST_CODE_SPARE = 18;

    //记录手机号
    private String countryCode;
    /**
     * Refreshed from the field on each send, register or country-picker click. navigateToFillInfo
     * forwards it, so it holds the number from the last submit.
     */
    private String phoneNumber;
    /**
     * Stays empty until sendRegister or the confirm dialog reads the code field.
     */
    private String verificationCode = "";
    /**
     * Set just before each code request. onVerificationSent reads it to choose its toast, so the
     * toast matches the latest request.
     */
    private int verificationType;//0：验证码，1：语音验证码

    /**
     * Copied from bindResult in onCreate; null when no bind result was passed.
     */
    private String bindId;
    private String wishGame;
    private String unsupportedGameId;
    private BindGameSuccessEntity bindResult;
    private CommonDialog errorDialog;
    /**
     * Stops a second error dialog from being built while one is pending. It is set after building
     * and cleared only by that dialog's button.
     */
    private boolean errorDialogShown = false;
    private CommonDialog confirmDialog; //确认号码对话框

    /**
     * Replaced on every showRegisteredAccountDialog call; any dialog still showing is dismissed
     * first.
     */
    private CommonDialog promptDialog;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The keys written here must match those read in onCreate. The unsupported id is stored under
     * "registerUnSupportGameId", not under its parameter name. Any argument may be null.
     */
    public static RegisterFragment newInstance(String wishGame, String unsupportedGameId, BindGameSuccessEntity bindGameSuccessEntity){
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("wishGame", wishGame);
        args.putString("registerUnSupportGameId", unsupportedGameId);
        args.putParcelable("bindResult", bindGameSuccessEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback reads the countdown again from the application rather than using msg.arg1. It
     * returns false, so the Handler's own handleMessage also runs.
     */
    private void initHandler(){
        this.countdownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_COUNTDOWN:
                        int countdown = MyApplication.getInstance().getVerifyCodeCountdown();
                        updateCountdown(countdown);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * createPresenter delegates here. Every later cast assumes the returned object is a
     * RegisterContract.Presenter.
     */
    public RegisterContract.Presenter newPresenter(){
        return new RegisterPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks the page view before the arguments are read, so it runs even when there are none.
        new RegisterAction(getActivity()).track();
        Bundle args = getArguments();
        // The handler must exist before any countdown tick is posted. Ticks start only after
        // onVerificationSent, which comes after this.
        initHandler();
        if (args != null) {
            wishGame = args.getString("wishGame");
            unsupportedGameId = args.getString("registerUnSupportGameId");
            bindResult = args.getParcelable("bindResult");
        }
        RegisterSelfAction reportSelfAction = new RegisterSelfAction(getActivity());
        // The unsupported game id takes precedence over the bound game's id. If neither is
        // present, the count is reported without these params.
        if (!TextUtils.isEmpty(unsupportedGameId)) {
            reportSelfAction.putParams("1", unsupportedGameId, "4");
        } else if (bindResult != null) {
            reportSelfAction.putParams("1", bindResult.getGameId(), "4");
        }
        reportSelfAction.reportCount();
        if (bindResult != null) {
            bindId = bindResult.getBindId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the keyboard on the phone field as soon as the view exists.
        InputUtils.showSoftInput(registerPhoneET);
        if (bindResult != null) {
            // Success values 1 and 2 show the role card with avatar, name and description; the
            // name and description rows are hidden when empty. Value 4 shows only the tip block.
            // Any other value hides the role card and sets only the illustration.
            if (bindResult.getSuccess() == 1 || bindResult.getSuccess() == 2) {
                registerBindRoleTipLL.setVisibility(View.GONE);
                registerBindRoleLL.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bindResult.getAvatar(), registerBindRoleAvatarIV, R.drawable.img_default_role_avatar, R.drawable.img_default_role_avatar);
                if (!StringUtils.isEmpty(bindResult.getName())) {
                    registerBindRoleNameTV.setVisibility(View.VISIBLE);
                    registerBindRoleNameTV.setText(bindResult.getName());
                } else {
                    registerBindRoleNameTV.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(bindResult.getDescription())) {
                    registerBindRoleServerTV.setVisibility(View.VISIBLE);
                    registerBindRoleServerTV.setText(bindResult.getDescription());
                } else {
                    registerBindRoleServerTV.setVisibility(View.GONE);
                }
                setIllustration(expressionIllustrationIV, bindResult.getTipsPicRes());
            } else if (bindResult.getSuccess() == 4) {
                registerBindRoleTipLL.setVisibility(View.VISIBLE);
                registerBindRoleLL.setVisibility(View.GONE);
            } else {
                setIllustration(expressionIllustrationIV, bindResult.getTipsPicRes());
                registerBindRoleLL.setVisibility(View.GONE);
            }
        } else {
            registerBindRoleLL.setVisibility(View.GONE);
        }
        // Shows the clear button while the phone field has text and hides it when it is empty. It
        // also fills countryCode from the label if it is still empty.
        registerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() > 0) {
                        if (null != registerImgClearButtonIV) {
                            registerImgClearButtonIV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (null != registerImgClearButtonIV) {
                            registerImgClearButtonIV.setVisibility(View.GONE);
                        }
                    }

                    // A fallback in case countryCode was not filled when the view was created.
                    if (TextUtils.isEmpty(countryCode)) {
                        if (registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
                            countryCode = registerCountryCodeTV.getText().toString();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Changes only the finish button's background when the code field becomes empty or
        // non-empty. The button stays clickable; sendRegister returns quietly when the code is
        // empty.
        registerPhoneVerificationCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() > 0) {
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Takes the initial country code from the label text set by the layout. The country picker
        // can replace it later.
        if (registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
            countryCode = registerCountryCodeTV.getText().toString();
        }

        // setFilters replaces any existing filters. +86 numbers are limited to 11 characters and
        // all other codes to 20. onActivityResult repeats this check whenever the code changes.
        if ("+86".equalsIgnoreCase(countryCode)) {
            if (registerPhoneET != null)
                registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (registerPhoneET != null)
                registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here because it needs the host activity.
        getBaseActivity().setTitleText(getString(R.string.a_0459));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the country picker's result is handled. return_code comes without a plus sign, so
        // "86" becomes "+86", which then gets the 11-character limit.
        if (requestCode == REQUEST_SELECT_COUNTRY) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    String aCode = mBundle.getString("return_code");
                    countryCode = "+" + aCode;
                    if ("+86".equalsIgnoreCase(countryCode)) {
                        if (registerPhoneET != null)
                            registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else {
                        if (registerPhoneET != null)
                            registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                    // Updates the finish button state and the country label for the new code.
                    updateCountryCode(countryCode);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((RegisterContract.Presenter) presenter).cancelRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are nulled here. stopCountdown touches no views, so it can run after unbind; a
        // tick already queued finds null views in updateCountdown and does nothing.
        unbinder.unbind();
        stopCountdown();
    }

    @OnClick(R.id.register_send_verification_code_TV)
    public void sendVerificationCode() {
        // Trims the input and sends the country code and number joined without a separator. For
        // example, "+86" and " 123 " become "+86123" with type 0.
        phoneNumber = registerPhoneET.getText().toString().trim();
        if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
            ToastUtils.showToast(getActivity(), getString(R.string.a_0313));
            return;
        }
        verificationType = 0;
        ((RegisterContract.Presenter) presenter).getVerificationCode(countryCode + phoneNumber, verificationType);
    }

    @OnClick(R.id.register_get_voice_code_TV)
    public void getVoiceCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
            ToastUtils.showToast(getActivity(), getString(R.string.a_0313));
            return;
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Type 1 marks a voice-code request, as opposed to 0 for the SMS path.
        verificationType = 1;
        ((RegisterContract.Presenter) presenter).getVerificationCode(countryCode + phoneNumber, verificationType);
    }

    @OnClick(R.id.register_finish_BN)
    public void sendRegister() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();
        if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
            ToastUtils.showToast(getActivity(), getString(R.string.a_0313));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            return;
        }
        ((RegisterContract.Presenter) presenter).register(countryCode, phoneNumber, verificationCode, 2);
    }

    @OnClick(R.id.register_img_clear_button_IV)
    public void clearPhoneContent() {
        if (registerPhoneET != null) {
            // Clearing the text fires the phone watcher, which hides the clear button; the hint is
            // then reset.
            registerPhoneET.setText("");
            registerPhoneET.setHint(getResources().getString(R.string.a_0450));
        }
    }

    @OnClick(R.id.register_select_country_RL)
    public void selectCountry() {
        // Saves the typed number before leaving for the picker. The text is not trimmed here.
        if (registerPhoneET != null) {
            Editable editable = registerPhoneET.getText();
            if (editable != null) {
                phoneNumber = editable.toString();
            }

        }
        Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_COUNTRY);
    }


    @OnClick(R.id.register_agreement_TV)
    public void goToAgreement() {
        Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
        // Passes a relative page path; the web view activity resolves it.
        intent.putExtra("webview_url", "/x/app/agreement.html");
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Skipped when the fragment is detached, because the dialog belongs to the host activity.
        if (!isAdded()) {
            return;
        }
        getBaseActivity().showLoadingDialog(true);

    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) {
            return;
        }
        getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showNull() {

    }

    @Override
    public boolean isAlived() {
        // Reports whether the fragment is attached to an activity.
        return this.isAdded();
    }

    @Override
    public void onVerificationSent() {
        // Starts the application-level countdown before the timer. The timer's first tick runs
        // without delay, so it reads the fresh value.
        MyApplication.getInstance().startVerifyCodeCountdown();
        startCountdown();
        if (verificationType == 0) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.a_0335));
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void showErrorDialog(String message) {
        // Makes the send button clickable again so a new code can be requested. The dialog is
        // built only when none is pending.
        enableResendButton();
        if (!errorDialogShown) {
            errorDialog = new CommonDialog.Builder(getActivity()).
                    setMessage(message).setMessageTextSize(16).
                    setSingleButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            errorDialogShown = false;
                        }
                    }).create();
            errorDialogShown = true;
        }
    }

    @Override
    public void showRegisteredAccountDialog() {
        // Builds the dialog on the UI thread. The right button closes it, opens the login page and
        // records two tracking events; the left button only closes it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
                promptDialog = new CommonDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.a_0464))
                        .setMessage(getResources().getString(R.string.a_0465))
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        .setLeftButton(getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        })
                        .setRightButton(getString(R.string.a_0473), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                                goToLoginPage();
                                //监测
                                new LoginSignupPromptAction(getActivity()).track();
                                new LoginSignupPromptSelfAction(getActivity()).reportCount();
                            }
                        }).create();
            }
        });
    }

    /**
     * pageTarget 1 is the value this screen sends for the login path. The country code and raw,
     * untrimmed phone text are added only when a country code is known.
     */
    private void goToLoginPage() {
        Intent intent = new Intent(getActivity(), RegisterAndLoginActivity.class);
        intent.putExtra("pageTarget", 1);
        if (registerPhoneET != null && registerPhoneET.getText() != null) {
            if (!StringUtils.isEmpty(countryCode)){
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("phoneNumber",registerPhoneET.getText().toString());
            }

        }
        startActivity(intent);
    }

    @Override
    public void navigateToFillInfo() {
        // Forwards the values captured at the last submit, together with this fragment's own
        // arguments, to the next step.
        FillOtherRegisterInfoFragment fillInfoFragment = FillOtherRegisterInfoFragment.newInstance(bindId, phoneNumber, countryCode, verificationCode, unsupportedGameId, wishGame, bindResult);
        getBaseActivity().addFragment(fillInfoFragment);
    }

    @Override
    public void showConfirmPhoneDialog(String msg) {
        //确认手机号码对话框
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        String title = getString(R.string.a_1510) + "\n";
        String phoneNum = "\"" + msg + "\"\n\n";
        String tip = getString(R.string.a_1511);
        String message = title + phoneNum + tip;
        confirmDialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_1512))
                .setMessage(message)
                .setLeftButton(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.a_1509), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        phoneNumber = registerPhoneET.getText().toString().trim();
                        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();
                        if (!StringUtils.isValidPhone(countryCode, phoneNumber)) {
                            ToastUtils.showToast(getActivity(), getString(R.string.a_0313));
                            return;
                        }
                        if (TextUtils.isEmpty(verificationCode)) {
                            return;
                        }
                        ((RegisterContract.Presenter) presenter).register(countryCode, phoneNumber, verificationCode, 1);
                    }
                })
                .create();
    }

    public void setIllustration(ImageView iconIV, String illustration) {
        // Looks up a drawable by name through ResourceUtils; the name comes from the bind result's
        // tips picture field.
        iconIV.setImageResource(ResourceUtils.getResourceId(getActivity(), "drawable", illustration));
    }

    /**
     * Disables the send button, replaces any running timer, and schedules a tick every 1000 ms
     * starting at once. Ticks run on the Timer's thread and only post MSG_COUNTDOWN, so all view
     * work stays with the handler.
     */
    private void startCountdown() {
        disableResendButton();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdownHandler != null) {
                    countdownHandler.obtainMessage(MSG_COUNTDOWN, MyApplication.getInstance().getVerifyCodeCountdown(), 0).sendToTarget();
                }
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Makes the send button clickable and gives it its active text colour; disableResendButton
     * reverses both.
     */
    private void enableResendButton() {
        registerSendVerificationCodeTV.setClickable(true);
        registerSendVerificationCodeTV.setTextColor(getResources().getColor(R.color.lyg_font_color_4));
    }

    private void disableResendButton() {
        registerSendVerificationCodeTV.setClickable(false);
        registerSendVerificationCodeTV.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
    }

    /**
     * Whether the current phone text is valid under the new code decides the finish button's
     * background. The label is then set to the code.
     */
    private void updateCountryCode(String countryCode) {
        if (registerPhoneET != null && registerPhoneET.getText() != null && registerPhoneET.getText().toString() != null) {
            if (StringUtils.isValidPhone(countryCode, registerPhoneET.getText().toString())) {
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
     * While time is above zero the button reads the label plus the seconds, for example 42 gives
     * label + "(42s)", and stays disabled. At zero or below, the shared countdown is reset, the
     * timer is stopped, and the plain label and clickability return.
     */
    private void updateCountdown(int time) {
        if (registerSendVerificationCodeTV != null) {
            if (time > 0) {
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327).concat("(" + time + "s)"));
                disableResendButton();
            } else {
                MyApplication.getInstance().resetVerifyCodeCountdown();
                stopCountdown();
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
                enableResendButton();
            }
        }
    }
}
