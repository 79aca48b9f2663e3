/*
 * Password step of a phone login: the user types a password for a country code and phone number
 * passed in through arguments, and the fragment hands it to a LoginValidatePasswordPresenter,
 * which calls back through the LoginPasswordContract.IView methods to show loading, errors and
 * dialogs or to navigate. The finish button's background tracks whether the text passes the
 * password format check, and a click sends the login only when the network is up and all three
 * values are present. A global layout listener on the window's decor view hides the icon and info
 * text while the soft keyboard covers much of the screen. That listener is kept while the fragment
 * is started and removed in onStop, together with cancelling the presenter's request.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.contract.LoginPasswordContract;
import com.evmebex.android.relogins.presenter.LoginValidatePasswordPresenter;
import com.evmebex.android.widget.CommonDialog;

public class LoginValidatePasswordFragment extends BaseMvpFragment implements LoginPasswordContract.IView {

    public static final String TAG = LoginValidatePasswordFragment.class.getSimpleName();
    /**
     * These start empty and are replaced from the arguments in onCreate; getString can leave them
     * null when a key is missing, which TextUtils.isEmpty in validatePassword treats the same as
     * empty.
     */
    private String countryCode = "";
    private String phoneNumber = "";
    /**
     * Whether the password is currently shown as plain text; it starts hidden and is flipped by
     * showPassword.
     */
    private boolean isPasswordVisible = false;


    private CommonDialog backDialog;

    /**
     * Set when the message dialog opens and cleared only by its OK button, so a second
     * showMessageDialog call while this flag is set is ignored.
     */
    private boolean isMessageDialogShown;
    private CommonDialog messageDialog;

    /**
     * Last keyboard state seen by KeyboardLayoutListener; the icon and info text change visibility
     * only when this value flips.
     */
    private boolean isKeyboardShown;
    /**
     * Refreshed from the display metrics on every layout pass.
     */
    private int screenHeight = 0;

    @BindView(R.id.login_root_layout)
    RelativeLayout loginRootLayout;
    @BindView(R.id.login_validate_password_IV)
    ImageView loginValidatePasswordIV;
    @BindView(R.id.login_validate_password_ET)
    EditText loginValidatePasswordET;
    @BindView(R.id.login_validate_password_show_icon_IV)
    ImageView loginValidatePasswordShowIconIV;
    @BindView(R.id.login_validate_password_finish_BN)
    TextView loginValidatePasswordFinishBN;
    @BindView(R.id.login_validate_password_info_TV)
    TextView loginValidatePasswordInfoTV;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;
    private KeyboardLayoutListener keyboardListener;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The argument keys used here must match the ones read back in onCreate.
     */
    public static LoginValidatePasswordFragment newInstance(String countryCode, String phoneNumber) {
        LoginValidatePasswordFragment loginValidatePasswordFragment = new LoginValidatePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        bundle.putString("phoneNumber", phoneNumber);
        loginValidatePasswordFragment.setArguments(bundle);
        return loginValidatePasswordFragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The returned presenter must implement LoginPasswordContract.IPresenter, because
     * validatePassword and onStop cast presenter to that type.
     */
    public LoginPasswordContract.IPresenter newPresenter() {
        return new LoginValidatePasswordPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            countryCode = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
        // One instance per fragment, so the same object can be removed and added again across
        // onViewCreated, onStart and onStop.
        keyboardListener = new KeyboardLayoutListener();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_validate_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First registration; onStart removes and re-adds this same listener, so it ends up
        // attached only once.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        loginValidatePasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit: the btn_green_selector background when the text passes
            // isPasswordValid, btn_green_pressed otherwise, for example after all text is deleted.
            @Override
            public void afterTextChanged(Editable editable) {
                if (isPasswordValid()) {
                    loginValidatePasswordFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    loginValidatePasswordFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                }

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitleText(getString(R.string.validate_password_title));
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
        // Removing before adding keeps a single registration when onStart follows onViewCreated,
        // and re-attaches the listener after a previous onStop removed it.
        observer.removeOnGlobalLayoutListener(keyboardListener);
        observer.addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Asks the presenter to cancel its request before the keyboard listener is removed and the
     * base class stops.
     */
    @Override
    public void onStop() {
        ((LoginPasswordContract.IPresenter) presenter).cancelRequest();
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the null checks in showPassword and setViewsVisibility guard
        // calls that arrive after this.
        unbinder.unbind();
    }


    @OnClick(R.id.login_validate_password_finish_BN)
    public void validatePassword() {
        // The network is checked first, so an offline click shows a toast even if the password is
        // invalid; an invalid password or an empty country code or phone number sends nothing and
        // shows no message.
        if (!DensityUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.network_unavailable));
            return;
        }
        if (isPasswordValid()) {
            if (loginValidatePasswordET != null && loginValidatePasswordET.getText() != null
                    && !TextUtils.isEmpty(countryCode)
                    && !TextUtils.isEmpty(phoneNumber)) {
                ((LoginPasswordContract.IPresenter) presenter).loginByPassword(countryCode, phoneNumber, loginValidatePasswordET.getText().toString());
            }
        }

    }

    @OnClick(R.id.login_validate_password_show_RL)
    public void showPassword() {
        // The flag flips first, then the input type and eye icon are set to match its new value.
        isPasswordVisible = !isPasswordVisible;
        if (isPasswordVisible) {
            if (loginValidatePasswordET != null && loginValidatePasswordShowIconIV != null) {
                loginValidatePasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                loginValidatePasswordShowIconIV.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_on));
                if (loginValidatePasswordET.getText() != null) {
                    // Keeps the cursor at the end of the text after the input type changes.
                    loginValidatePasswordET.setSelection(loginValidatePasswordET.getText().length());
                }
            }
        } else {
            if (loginValidatePasswordET != null && loginValidatePasswordShowIconIV != null) {
                loginValidatePasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                loginValidatePasswordShowIconIV.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));
                if (loginValidatePasswordET.getText() != null) {
                    loginValidatePasswordET.setSelection(loginValidatePasswordET.getText().length());
                }
            }
        }
    }

    @OnClick(R.id.login_validate_password_forget_BN)
    public void forgetPassword() {
        // Opens LoginSetPasswordFragment for the same country code and phone number.
        getBaseActivity().showFragment(LoginSetPasswordFragment.newInstance(countryCode, phoneNumber, false));
    }

    @Override
    public void showLoading() {
        // The isAdded guards keep presenter callbacks from reaching getBaseActivity once the
        // fragment is detached.
        if (isAdded()) {
            getBaseActivity().showLoadingDialog(true);
        }

    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            getBaseActivity().dismissLoadingDialog();
        }
    }


    @Override
    public void showError(String error) {
        ToastUtils.show(getActivity(), error);
    }

    @Override
    public void showNull() {

    }

    @Override
    public boolean isAlived() {
        // Reports through the view contract whether the fragment is still added to its activity.
        return isAdded();
    }

    @Override
    public void showMessageDialog(String message) {
        if (!isMessageDialogShown) {
            messageDialog = new CommonDialog.Builder(getActivity())
                    .setMessage(message)
                    .setMessageGravity(16)
                    .setSingleButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            isMessageDialogShown = false;
                        }
                    }).show();
            isMessageDialogShown = true;
        }


    }

    @Override
    public void showAccountDialog() {
        // An account dialog that is still showing is dismissed before the new one replaces the
        // field.
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
            backDialog = null;
        }
        backDialog = new CommonDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.account_dialog_title))
                .setMessage(getResources().getString(R.string.account_dialog_message))
                .setLeftButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backDialog != null) {
                            backDialog.dismiss();
                        }
                    }
                })
                .setRightButton(getResources().getString(R.string.account_dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backDialog != null) {
                            backDialog.dismiss();
                        }
                        // When backToFragment returns false, a new LoginAndRegisterSelectFragment
                        // is shown instead.
                        if (!getBaseActivity().backToFragment(LoginAndRegisterSelectFragment.TAG)) {
                            getBaseActivity().showFragment(new LoginAndRegisterSelectFragment());
                        }
                    }
                }).show();
    }

    @Override
    public void navigateToMain() {
        // Stores the current time in whole seconds under the newscorepoptime key, e.g. 5999 ms
        // becomes 5.
        PreferenceUtils.saveLong(((LoginPasswordContract.IView) getMvpView()).getContext(), "newscorepoptime", System.currentTimeMillis() / 1000);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        // Finishes every other activity held by ActivityStack, leaving the new MainActivity.
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
    }

    @Override
    public void navigateToRebindPhone() {
        Intent intent = new Intent(getActivity(), ReBindPhoneActivity.class);
        intent.putExtra("pageType", 259);
        startActivity(intent);
        // The host activity is finished, so going back from the rebind screen does not return to
        // this page.
        getBaseActivity().finish();
    }

    /**
     * True only for non-empty text that passes StringUtils.isPasswordFormat; null or empty text
     * yields false.
     */
    private boolean isPasswordValid() {
        boolean result = false;
        Editable editablePassword = loginValidatePasswordET.getText();
        if (editablePassword != null) {
            String password = editablePassword.toString();
            if (!StringUtils.isEmpty(password)) {
                if (StringUtils.isPasswordFormat(password)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The null checks cover layout callbacks that arrive after the views were unbound.
     */
    private void setViewsVisibility(int visibility) {
        if (loginValidatePasswordIV != null) {
            loginValidatePasswordIV.setVisibility(visibility);
        }
        if (loginValidatePasswordInfoTV != null) {
            loginValidatePasswordInfoTV.setVisibility(visibility);
        }
    }

    /**
     * Treats the keyboard as shown when the visible window frame is shorter than the screen by
     * more than a third of the screen height.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            boolean isNewShown = false;
            // Example: a 1920 px screen with a 1100 px visible frame gives a gap of 820, above
            // 640, so the keyboard counts as shown; a 1800 px frame gives 120, so it does not.
            if ((screenHeight - (rect.bottom - rect.top)) > (screenHeight / 3)) {
                // Keyboard is shown
                isNewShown = true;
            }
            // Acts only on a change, so repeated layout passes with the same state leave
            // visibility alone.
            if (isKeyboardShown != isNewShown) {
                isKeyboardShown = isNewShown;
                if (isKeyboardShown) {
                    setViewsVisibility(View.GONE);
                } else {
                    setViewsVisibility(View.VISIBLE);
                }
            }
        }
    }
}
