/*
 * Shows the phone-entry step of a register/login flow: the user picks a country code and types a
 * number, and the fragment asks a LoginPresenter to validate the two joined together. Views are
 * bound in onCreateView and set up in initViews from onActivityCreated. Text changes toggle the
 * login button's enabled look, and losing focus or tapping the button calls validateAccount. The
 * presenter answers through onPasswordValidated or onVerificationValidated, which route by the
 * returned use type to a password page or a verification-code page. areaCode and phoneNumber are
 * shared fields refreshed from the views at many points, and onLoginSuccess stores them before
 * moving to MainActivity.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileNeedBindGame;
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
import com.evmebex.android.relogins.contract.login.LoginPresenter;
import com.evmebex.android.relogins.contract.login.LoginView;
import com.evmebex.android.relogins.presenter.LoginPresenterImpl;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.analytics.EventTracker;
import com.evmebex.dialog.CommonOneDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginsFragment extends BaseMvpFragment implements LoginView {
    public static final String TAG = LoginsFragment.class.getSimpleName();
    @BindView(R.id.dtv_register_phone_country_code)
    com.evmebex.android.widgets.DrawableTextView dtvRegisterPhoneCountryCode;
    @BindView(R.id.cet_register_phone)
    com.evmebex.widgets.ClearEditText cetRegisterPhone;
    @BindView(R.id.tv_register_phone_login)
    TextView tvRegisterPhoneLogin;
    @BindView(R.id.tv_thrid_account)
    TextView tvThridAccount;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    Unbinder unbinder;

    /**
     * Packs the country code and number into arguments. onCreate reads them back under the same
     * keys, and getArguments() would be null there if this factory were not used.
     */
    public static LoginsFragment newInstance(String area_code, String phone_number) {
        LoginsFragment fragment = new LoginsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mPhoneNumber", phone_number);
        bundle.putString("mAreaCode", area_code);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String phoneNumber;

    private String areaCode;
    private final int type = 1;
    /**
     * Character cap that updatePhoneFilter applies when the country code matches the a_2334
     * string; other codes allow 20.
     */
    private final int phoneMaxLength = 11;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    /**
     * Reports attachment through isAdded, so this turns false once the fragment has been detached
     * from its activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to empty strings; initViews copies only non-empty values into the
        // views.
        phoneNumber = getArguments().getString("mPhoneNumber", "");
        areaCode = getArguments().getString("mAreaCode", "");
        new EventTracker()
                .setEventName("insignupNEW")
                .putProperty("signupPage", "进入注册/登录页面")
                .track();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_login, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        // The button starts disabled; updateLoginButton or applyCountryCode enable it once the
        // entered number is long or valid enough.
        tvRegisterPhoneLogin.setClickable(false);
        EditTextFormator.formatPhoneEditText(cetRegisterPhone);
        AppVersionUtil.initEditText(cetRegisterPhone);
        if (!TextUtils.isEmpty(areaCode)) {
            dtvRegisterPhoneCountryCode.setText(areaCode);
        }
        // An empty string or a lone "+" is not restored, because "+".contains is true only for
        // those. Any other saved number is put back and the button state is recomputed.
        if (!TextUtils.isEmpty(phoneNumber) && !"+".contains(phoneNumber)) {
            cetRegisterPhone.setText(phoneNumber);
            updateLoginButton(phoneNumber);
        }
        cetRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    // areaCode is refilled from the code view only while it is empty, so a code
                    // that is already chosen is not overwritten here. updateLoginButton reads the
                    // view directly in any case.
                    if (TextUtils.isEmpty(areaCode)) {
                        if (dtvRegisterPhoneCountryCode.getText() != null
                                && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                            areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                        }
                    }
                    // Appending "" turns the current text into a String for the length check.
                    updateLoginButton(charSequence + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cetRegisterPhone.setCusOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On blur with text present, the code and number are re-read from the views and
                // validated. For the a_2334 country only an entry of exactly 11 characters is
                // sent, so 10 characters sends nothing. Any other country sends whatever length
                // has been typed.
                if (!hasFocus) {
                    if (cetRegisterPhone != null && !TextUtils.isEmpty(cetRegisterPhone.getText())) {
                        areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                        phoneNumber = cetRegisterPhone.getText().toString();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            int length = phoneNumber.length();
                            if (!TextUtils.isEmpty(getCountryCode())) {
                                if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(getCountryCode())){
                                    if (length == 11) {
                                        ((LoginPresenter) presenter).validateAccount(areaCode + phoneNumber, useType);
                                    }
                                }else {
                                    ((LoginPresenter) presenter).validateAccount(areaCode + phoneNumber, useType);
                                }
                            }
                        }
                    }
                }
            }
        });
        cetRegisterPhone.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {

            }
        });
        // getCountryCode also assigns areaCode itself. This runs before updatePhoneFilter, which
        // reads that field to choose the length limit.
        areaCode = getCountryCode();
        updatePhoneFilter();
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButton(String charSequence) {
        // The thresholds differ by country. With the a_2334 code the button enables at 11 or more
        // characters, so 10 is too short. Otherwise it enables at 7 or more: a 7-character entry
        // enables it and 6 does not. Each state sets clickability, background and text colour
        // together.
        if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(getCountryCode())){
            if (charSequence.length() > 10) {
                tvRegisterPhoneLogin.setClickable(true);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
                tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_0C6D5C));
            } else {
                tvRegisterPhoneLogin.setClickable(false);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
                tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
            }
        }else{
            if (charSequence.length() > 6) {
                tvRegisterPhoneLogin.setClickable(true);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
                tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_0C6D5C));
            } else {
                tvRegisterPhoneLogin.setClickable(false);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
                tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here rather than in onCreateView, after ButterKnife has bound the fields
        // it touches.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why getCountryCode and updatePhoneFilter check
        // the views for null. Then any presenter request is cancelled so no reply reaches a
        // destroyed view.
        unbinder.unbind();
        if (null != presenter) {
            ((LoginPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one used when SelectCountryActivity is launched from the
                // country-code view.
                case 1:
                    Bundle state = data.getExtras();
                    if (state != null) {
                        // The returned code has no plus sign, so one is prepended: "44" becomes
                        // "+44". The filter is updated before applyCountryCode writes the code
                        // into the view, because updatePhoneFilter reads the field and not the
                        // view.
                        areaCode = "+" + state.getString("return_code");
                        updatePhoneFilter();
                        applyCountryCode(areaCode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the code shown in the view, or null while the view is unbound. As a side effect it
     * overwrites areaCode with that text, so callers comparing against a_2334 also resync the
     * field.
     */
    private String getCountryCode() {
        String countryCode = null;
        if (dtvRegisterPhoneCountryCode != null && dtvRegisterPhoneCountryCode.getText() != null
                && dtvRegisterPhoneCountryCode.getText().toString() != null) {
            countryCode = dtvRegisterPhoneCountryCode.getText().toString();
            areaCode = countryCode;
        }
        return countryCode;
    }

    /**
     * The parameter shadows the field. Clickability is first set from
     * StringUtils.isMobileNumLegalNew. updateLoginButton then runs at the end and resets it by
     * length alone, so the length rule decides the final state.
     */
    private void applyCountryCode(String areaCode) {
        if (cetRegisterPhone != null && cetRegisterPhone.getText() != null
                && cetRegisterPhone.getText().toString() != null) {
            boolean isMobileNum = StringUtils.isMobileNumLegalNew(areaCode, cetRegisterPhone.getText().toString());
            if (isMobileNum) {
                tvRegisterPhoneLogin.setClickable(true);
            } else {
                tvRegisterPhoneLogin.setClickable(false);
            }
        }
        if (dtvRegisterPhoneCountryCode != null) {
            dtvRegisterPhoneCountryCode.setText(areaCode);
        }

        updateLoginButton(cetRegisterPhone.getText().toString());
    }

    /**
     * Replaces the phone field's input filters with a single length cap: 11 characters for a_2334
     * and 20 otherwise. It compares the areaCode field, so it must run after that field is
     * updated.
     */
    private void updatePhoneFilter(){
        if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(areaCode)){
            if(null != cetRegisterPhone){
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneMaxLength)});
            }
        }else{
            if(null != cetRegisterPhone){
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    @OnClick({R.id.tv_register_phone_login, R.id.tv_login_agreement,
            R.id.tv_privacy_agreement, R.id.dtv_register_phone_country_code, R.id.tv_thrid_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_phone_login:
                // Both values are re-read from the views and joined with no separator, so "+44"
                // and "7000000" send "+447000000", together with useType.
                areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                phoneNumber = cetRegisterPhone.getText().toString();
                ((LoginPresenter) presenter).validateAccount(areaCode + phoneNumber, useType);
                new EventTracker()
                        .setEventName("signupOne")
                        .track();
                break;
            case R.id.tv_login_agreement:
                // Any validation still in flight is cancelled before navigating away.
                cancelPendingRequest();
                AgreementNavigator.openUserAgreement(getContext());
                break;
            case R.id.tv_privacy_agreement:
                cancelPendingRequest();
                AgreementNavigator.openPrivacyAgreement(getContext());
                break;
            case R.id.dtv_register_phone_country_code://选择国家
                cancelPendingRequest();
                // The typed number is saved first so it is kept across the country picker. The
                // picked code comes back in onActivityResult with request code 1.
                if(null != cetRegisterPhone){
                    Editable editable = cetRegisterPhone.getText();
                    if(null != editable){
                        phoneNumber = editable.toString();
                    }
                }
                Intent intent = new Intent(getContext(), SelectCountryActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_thrid_account://第三方账号登录
                // The text is greyed before the dialog is shown.
                tvThridAccount.setTextColor(getResources().getColor(R.color.color_B8BDC6));
                cancelPendingRequest();
                showThirdAccountDialog();
                break;
        }
    }

    private CommonOneDialog loginDialog;
    private CommonOneDialog thirdAccountDialog;

    /**
     * Guards showNoticeDialog so that a second notice is not built while one is pending; only the
     * dialog's button click resets it.
     */
    private boolean dialogShowing = false;

    @Override
    public void showNoticeDialog(String msg) {
        if (!dialogShowing) {
            loginDialog = new com.evmebex.dialog.CommonOneDialog.Builder(getContext())
                    .setTitle(ResUtil.getString(R.string.a3016))
                    .setMessage(msg)
                    .setButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loginDialog != null && loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                            dialogShowing = false;
                        }
                    }).create();
            dialogShowing = true;
        }
    }

    private void showThirdAccountDialog(){
        // The previous instance is dismissed before the field is replaced, so the earlier dialog
        // is not left without a handle.
        if(null != thirdAccountDialog){
            thirdAccountDialog.dismiss();
        }
       thirdAccountDialog = new CommonOneDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000136))
                .setMessage(ResUtil.getString(R.string.a_1000137))
                .setButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the dialog and pushes FindThridAccountFragment through
                        // the host's showFragment.
                        if (thirdAccountDialog != null && thirdAccountDialog.isShowing()) {
                            thirdAccountDialog.dismiss();
                        }
                        FindThridAccountFragment findThridAccountFragment = FindThridAccountFragment.newInstance();
                        LoginsFragment.this.getBaseActivity().showFragment(findThridAccountFragment);
                    }
                }).create();
    }

    @Override
    public void onLoginSuccess() {
        // Saves the number and code, plus the current time in seconds (milliseconds / 1000). Then
        // AppManager is asked to finish the activities other than RegisterAndLoginActivity,
        // MainActivity is started, EventProfileNeedBindGame is posted, and the host activity is
        // finished last.
        cancelPendingRequest();
        PreferenceUtil.putString(((LoginView) getMvpView()).getContext(), "login_phone", phoneNumber);
        PreferenceUtil.putString(((LoginView) getMvpView()).getContext(), "login_code", areaCode);
        PreferenceUtil.putLong(((LoginView) getMvpView()).getContext(), "newscorepoptime", (System.currentTimeMillis() / 1000L));
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        startActivity(new Intent(getContext(), MainActivity.class));
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    private void cancelPendingRequest(){
        if(null != presenter){
            ((LoginPresenter)presenter).cancelRequest();
        }
    }

    /**
     * Sent with each validateAccount call. This class never reassigns it, so requests carry "1".
     */
    private String useType = "1";
    @Override
    public void onPasswordValidated(ValidatePasswordResultEntity result) {
        // Both validation callbacks share routeByUseType; a null result or an empty use_type does
        // nothing.
        if (result != null) {
            String current_use_type = result.getUse_type();
            if (!TextUtils.isEmpty(current_use_type)) {
                routeByUseType(ValueOf.toInt(current_use_type), result);
            }
        }
    }

    @Override
    public void onVerificationValidated(ValidatePasswordResultEntity result) {
        if (result != null) {
            String current_use_type = result.getUse_type();
            if (!TextUtils.isEmpty(current_use_type)) {
                routeByUseType(ValueOf.toInt(current_use_type), result);
            }
        }
    }

    @Override
    public void onResendCode() {
    }

    /**
     * Use type 1 opens the password page, 2 through 5 open the verification-code page, and any
     * other number does nothing. Both pages get the current areaCode and phoneNumber fields, not
     * values from result.
     */
    private void routeByUseType(int current_use_type, ValidatePasswordResultEntity result) {
        switch (current_use_type) {
            case 1:
                openPasswordLogin(areaCode, phoneNumber);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                openVerificationLogin(areaCode, phoneNumber);
                break;
            default:
                break;
        }
    }

    private void openPasswordLogin(String areaCode, String phoneNumber) {
        PassWordLoginsFragment fragment = PassWordLoginsFragment.newInstance(areaCode, phoneNumber);
        getBaseActivity().showFragment(fragment);
    }

    private void openVerificationLogin(String areaCode, String phoneNumber) {
        VerificationCodeLoginsFragment fragment = VerificationCodeLoginsFragment.newInstance(areaCode, phoneNumber);
        getBaseActivity().showFragment(fragment);
    }
}
