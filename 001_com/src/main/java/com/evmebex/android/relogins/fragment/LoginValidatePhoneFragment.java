/*
 * A login screen that collects a country code and phone number, marks the number valid as it is
 * typed, and passes the combined number to a presenter to check. Values come first from the
 * fragment arguments, then from saved preferences, with "+86" as the default code. The code can
 * later be replaced by the result from SelectCountryActivity. A global-layout listener on the
 * activity's decor view hides the illustration and info text while the soft keyboard is up. The
 * presenter answers through the contract view methods, which show loading and errors or move on to
 * a password fragment.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.utils.InputUtils;
import com.evmebex.android.clickaction.aliaction.LoginValidatePhoneAction;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.contract.LoginValidateContract;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.relogins.presenter.LoginValidatePhonePresenter;
import com.evmebex.android.widget.CommonDialog;

public class LoginValidatePhoneFragment extends BaseMvpFragment implements LoginValidateContract.View {
    @BindView(R.id.login_validate_phone_IV)
    ImageView loginValidatePhoneIV;
    @BindView(R.id.country_code_TV)
    TextView countryCodeTV;
    @BindView(R.id.login_validate_phone_username_ET)
    EditText loginValidatePhoneUsernameET;
    @BindView(R.id.login_validate_phone_username_ok_IV)
    ImageView loginValidatePhoneUsernameOkIV;
    @BindView(R.id.login_validate_phone_finish_BN)
    TextView loginValidatePhoneFinishBN;
    @BindView(R.id.login_validate_phone_login_info_TV)
    TextView loginValidatePhoneLoginInfoTV;
    Unbinder unbinder;

    private boolean keyboardShown;
    private KeyboardVisibilityListener layoutListener;
    private String countryCode;
    private String phoneNumber;
    /**
     * Passed to startActivityForResult in selectCountry and matched in onActivityResult, so only
     * the country picker's result is handled there.
     */
    private final int requestCode = 1;
    /**
     * Refilled from the display metrics on every layout pass rather than measured once.
     */
    private int screenHeight = 0;
    /**
     * Set once an error dialog is built and cleared by that dialog's button, so repeated errors do
     * not stack dialogs.
     */
    private boolean errorDialogShowing;
    private CommonDialog backDialog;
    private CommonDialog errorDialog;
    public static final String TAG = LoginValidatePhoneFragment.class.getSimpleName();

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * createPresenter delegates here, so the inherited presenter field holds a
     * LoginValidateContract.Presenter; onStop and validatePhone rely on that when they cast it.
     */
    public LoginValidateContract.Presenter buildPresenter() {
        return new LoginValidatePhonePresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Either argument may be null or empty, and onViewCreated then falls back to stored
     * preferences for it.
     */
    public static LoginValidatePhoneFragment newInstance(String countryCode, String phoneNumber) {
        LoginValidatePhoneFragment fragment = new LoginValidatePhoneFragment();
        Bundle args = new Bundle();
        args.putString("countryCode", countryCode);
        args.putString("phoneNumber", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            countryCode = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
        }

        new LoginValidatePhoneAction(getContext()).track();

        // One listener instance is kept so that the same object can be removed and added again
        // across onStart and onStop.
        layoutListener = new KeyboardVisibilityListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_login_validate_phone, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listens on the whole window's decor view, because the keyboard changes the visible frame
        // of the window, not the size of this fragment's view.
        getAttachedActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        InputUtils.initEditText(this.loginValidatePhoneUsernameET);
        if (TextUtils.isEmpty(phoneNumber)) {
            // The fallback is the number stored under "login_phone_number", or an empty string if
            // none is stored.
            phoneNumber = PreferenceUtils.getString(getActivity(), "login_phone_number", "");
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = PreferenceUtils.getString(getActivity(), "phone_number_areacode", "+86");
        }

        loginValidatePhoneUsernameET.setText(phoneNumber);
        countryCodeTV.setText(countryCode);

        // Runs on every edit: it shows the ok icon and the green selector background only while
        // StringUtils.isValidPhoneNumber accepts the code and text, and otherwise shows the
        // pressed background.
        loginValidatePhoneUsernameET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    // If countryCode is still empty, it is taken from the label text so that the
                    // check has a code.
                    if (StringUtils.isEmpty(countryCode)) {
                        if (countryCodeTV != null && countryCodeTV.getText() != null
                                && countryCodeTV.getText().toString() != null) {
                            countryCode = countryCodeTV.getText().toString();
                        }
                    }
                    if (StringUtils.isValidPhoneNumber(countryCode, s.toString())) {
                        if (loginValidatePhoneUsernameOkIV != null) {
                            loginValidatePhoneUsernameOkIV
                                    .setVisibility(View.VISIBLE);
                        }

                        if (loginValidatePhoneFinishBN != null) {
                            loginValidatePhoneFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                        }

                    } else {
                        if (loginValidatePhoneUsernameOkIV != null) {
                            loginValidatePhoneUsernameOkIV
                                    .setVisibility(View.GONE);
                        }

                        if (loginValidatePhoneFinishBN != null) {
                            loginValidatePhoneFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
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

        // Sets the number again now that the watcher is attached, so the validity state is
        // computed for a prefilled number; the cursor goes to the end, e.g. index 11 for an
        // 11-digit number.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode) && this.loginValidatePhoneUsernameET != null && this.countryCodeTV != null) {
            this.countryCodeTV.setText(countryCode);
            this.loginValidatePhoneUsernameET.setText(phoneNumber);
            this.loginValidatePhoneUsernameET.setSelection(phoneNumber.length());
        }

        if (StringUtils.isEmpty(countryCode)) {
            if (countryCodeTV != null && countryCodeTV.getText() != null
                    && countryCodeTV.getText().toString() != null) {
                countryCode = countryCodeTV.getText().toString();
            }
        }

        // Input is capped at 11 characters for "+86" and at 20 for any other code.
        if ("+86".equalsIgnoreCase(countryCode)) {
            if (loginValidatePhoneUsernameET != null) {
                final InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(11);
                loginValidatePhoneUsernameET.setFilters(filters);
            }
        } else {
            if (loginValidatePhoneUsernameET != null) {
                final InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(20);
                loginValidatePhoneUsernameET.setFilters(filters);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitleText(getString(R.string.a_0473));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's "return_code" extra gets a "+" prefix, e.g. "44" becomes "+44", which falls
        // into the 20-character cap.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            final Bundle bundle = data.getExtras();

            if (bundle != null) {
                countryCode = "+" + bundle.getString("return_code");

                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (loginValidatePhoneUsernameET != null) {
                        final InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(11);
                        loginValidatePhoneUsernameET.setFilters(filters);
                    }
                } else {
                    if (loginValidatePhoneUsernameET != null) {
                        final InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(20);
                        loginValidatePhoneUsernameET.setFilters(filters);
                    }
                }

                updateCountryCode(countryCode);
            }
        }
    }

    /**
     * The TextWatcher fires only on edits, so a new code is checked here against the existing text
     * before the label is updated.
     */
    private void updateCountryCode(String code) {
        if (loginValidatePhoneUsernameET != null && loginValidatePhoneUsernameET.getText() != null
                && loginValidatePhoneUsernameET.getText().toString() != null) {
            if (StringUtils.isValidPhoneNumber(code, loginValidatePhoneUsernameET.getText().toString())) {
                loginValidatePhoneUsernameOkIV
                        .setVisibility(View.VISIBLE);
                loginValidatePhoneFinishBN.setBackgroundResource(R.drawable.btn_green_selector);

            } else {
                loginValidatePhoneUsernameOkIV
                        .setVisibility(View.GONE);
                loginValidatePhoneFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }

        if (countryCodeTV != null)
            countryCodeTV.setText(code);
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewTreeObserver observer = getAttachedActivity().getWindow().getDecorView().getViewTreeObserver();
        // Removed before being added, because onViewCreated already registered it and a second
        // registration would run the listener twice per layout.
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onStop() {
        ((LoginValidateContract.Presenter) presenter).cancelRequest();
        getAttachedActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder sets every bound view field to null, which is why the view code elsewhere
        // checks for null.
        unbinder.unbind();
    }

    /**
     * Treats the gap between the display height and the window's visible frame height as the
     * keyboard's height.
     */
    private class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            DisplayMetrics metrics = new DisplayMetrics();
            getAttachedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            Rect r = new Rect();
            getAttachedActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Example: screen 1920 px, visible frame 1000 px, diff 920 > 640, so the keyboard
            // counts as shown.
            int heightDiff = screenHeight - (r.bottom - r.top);

            // The keyboard counts as shown when it hides more than a third of the screen
            boolean temp = heightDiff > screenHeight / 3;

            // Acts only on a change of state, so the info views are not reset on every layout
            // pass.
            if (keyboardShown != temp) {
                keyboardShown = temp;
                if (keyboardShown) {
                    setInfoVisibility(View.GONE);
                } else {
                    setInfoVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Applies the same visibility to the illustration and the info text, skipping either one when
     * it is unbound.
     */
    private void setInfoVisibility(int visibility) {
        if (loginValidatePhoneIV != null) {
            loginValidatePhoneIV.setVisibility(visibility);
        }
        if (loginValidatePhoneLoginInfoTV != null) {
            loginValidatePhoneLoginInfoTV.setVisibility(visibility);
        }
    }

    @OnClick
    public void validatePhone() {
        if (isPhoneValid()) {
            if (TextUtils.isEmpty(countryCode) && countryCodeTV != null) {
                countryCode = countryCodeTV.getText().toString();
            }

            if (loginValidatePhoneUsernameET != null && !TextUtils.isEmpty(countryCode)) {
                phoneNumber = loginValidatePhoneUsernameET.getText().toString();
                ((LoginValidateContract.Presenter) presenter).checkPhoneNumber(countryCode + phoneNumber);
            }
        }
    }


    @OnClick
    public void selectCountry() {
        // The chosen code arrives in onActivityResult under this fragment's requestCode.
        startActivityForResult(new Intent(getActivity(), SelectCountryActivity.class), requestCode);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showNull() {
    }

    @Override
    public void showLoading() {
        // Only shown while the fragment is attached, since getBaseActivity needs the host
        // activity.
        if (isAdded()) {
            getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    @Override
    public void showMessageDialog(String msg) {
        // Builds the error dialog only when no earlier one is flagged; its single button dismisses
        // it and clears the flag.
        if (!errorDialogShowing) {
            errorDialog = new CommonDialog.Builder(getActivity())
                    .setMessage(msg).setMessageTextSize(16)
                    .setSingleButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            errorDialogShowing = false;
                        }
                    }).create();
            errorDialogShowing = true;
        }
    }

    @Override
    public void navigateToSetPassword() {
        // Passes the code and number that validatePhone last stored, along with a true flag for
        // the set-password screen.
        this.getBaseActivity().showFragment(LoginSetPasswordFragment.newInstance(countryCode, phoneNumber, true));
    }

    @Override
    public void navigateToValidatePassword() {
        this.getBaseActivity().showFragment(LoginValidatePasswordFragment.newInstance(countryCode, phoneNumber));
    }

    @Override
    public void showExitConfirmDialog() {
        // Any visible earlier dialog is dismissed and dropped before a new one is built.
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
            backDialog = null;
        }
        backDialog = new CommonDialog.Builder(getActivity())
                .setTitle(
                        getResources().getString(
                                R.string.a_0112))
                .setMessage(getResources().getString(
                        R.string.a_0342))
                .setLeftButton(
                        getResources().getString(
                                R.string.a_0160),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (backDialog != null) {
                                    backDialog.dismiss();
                                }
                            }
                        })
                .setRightButton(
                        getResources().getString(
                                R.string.a_0339),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (backDialog != null) {
                                    backDialog.dismiss();
                                }

                                // The right button returns to an existing
                                // LoginAndRegisterSelectFragment in the back stack, or shows a new
                                // one when backToFragment returns false.
                                if (!getBaseActivity().backToFragment(LoginAndRegisterSelectFragment.TAG)) {
                                    getBaseActivity().showFragment(new LoginAndRegisterSelectFragment());
                                }

                            }
                        }).create();

    }

    /**
     * Returns true only for a non-empty code, non-empty text, and a pair that
     * StringUtils.isValidPhoneNumber accepts. As a side effect it fills an empty countryCode from
     * the label.
     */
    private boolean isPhoneValid() {
        boolean isValid = false;

        if (StringUtils.isEmpty(countryCode)) {
            if (countryCodeTV != null && countryCodeTV.getText() != null
                    && countryCodeTV.getText().toString() != null) {
                countryCode = countryCodeTV.getText().toString();
            }
        }

        if (!StringUtils.isEmpty(countryCode)) {
            Editable editable = loginValidatePhoneUsernameET.getText();
            if (editable != null) {
                String phon = editable.toString();
                if (phon != null && !phon.equalsIgnoreCase("")) {
                    if (StringUtils.isValidPhoneNumber(countryCode, phon)) {
                        isValid = true;
                    }
                }
            }
        }
        return isValid;
    }
}
