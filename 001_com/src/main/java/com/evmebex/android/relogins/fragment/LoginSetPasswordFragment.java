/*
 * Lets the user set a new password using a phone verification code. Country code, phone number and
 * a no-password flag come from the fragment arguments. The user can ask for a text or voice code,
 * and the code and new password go to the presenter. A Timer thread ticks a 60-step countdown once
 * per second and posts each value to a main-thread Handler, which relabels the get-code button
 * until the count hits zero. A global layout listener on the activity's decor view guesses whether
 * the soft keyboard is open and hides the login info icon and text while it is. Text watchers
 * restyle the finish button, and the presenter answers through IView callbacks such as
 * onCodeError, gotoMain and showErrorDialog.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.contract.LoginSetPasswordContract;
import com.evmebex.android.relogins.presenter.LoginSetPasswordPresenter;
import com.evmebex.android.widget.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoginSetPasswordFragment extends BaseMvpFragment implements LoginSetPasswordContract.IView {

    /**
     * Simple class name, returned by getPageName as this page's name.
     */
    public final static String TAG = LoginSetPasswordFragment.class.getSimpleName();

    /**
     * The bound views below are filled in by ButterKnife in onCreateView and set back to null by
     * unbinder.unbind(), which is why many methods null-check them before use.
     */
    @BindView(R.id.login_set_password_IV)
    ImageView loginSetPasswordIV;

    @BindView(R.id.login_set_password_code_ET)
    EditText loginSetPasswordCodeET;

    @BindView(R.id.login_set_password_getcode_BN)
    TextView loginSetPasswordGetcodeBN;

    @BindView(R.id.login_set_password_ET)
    EditText loginSetPasswordET;

    @BindView(R.id.login_set_password_show_IV)
    ImageView loginSetPasswordShowIV;

    @BindView(R.id.login_set_password_voice_code_RL)
    RelativeLayout loginSetPasswordVoiceCodeRL;

    @BindView(R.id.login_set_password_finish_BN)
    TextView loginSetPasswordFinishBN;

    @BindView(R.id.login_set_password_login_info_TV)
    TextView loginSetPasswordLoginInfoTV;

    /**
     * Root view whose visible display frame isKeyboardShown measures when a code is requested.
     */
    @BindView(R.id.reset_root_layout)
    RelativeLayout resetRootLayout;

    /**
     * 布局控制类
     */
    Unbinder unbinder;

    /**
     * 获取验证码handler
     */
    private Handler handler;

    /**
     * 倒计时时间
     */
    private int countdown;

    /**
     * 倒计时定时器
     */
    private Timer timer;

    /**
     * 添加GlobalLayout事件监听的类
     */
    private GlobalLayoutListener layoutListener;

    /**
     * 键盘是否显示
     */
    private boolean keyboardVisible;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 键盘工具类
     */
    private InputMethodManager inputMethodManager;

    /**
     * windowManager用于获取屏幕尺寸
     */
    private WindowManager windowManager;

    /**
     * 用户的国家代码和手机号
     */
    private String countryCode;
    /**
     * Filled from the arguments in onCreate; requests join the two as countryCode + phoneNumber,
     * country code first.
     */
    private String phoneNumber;

    /**
     * 重置密码页面的类型
     */
    private final int mode = 2;

    /**
     * 用于显示错误信息的dialog
     */
    private CommonDialog errorDialog;

    /**
     * 用户是否选择了无密码方式
     */
    private boolean noPassword;

    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;

    /**
     * 键盘是否显示，用于决定获取验证码后是否要自动弹出软键盘
     */
    private boolean keyboardShown = false;

    /**
     * 用于决定错误dialog是否要显示
     */
    private boolean errorDialogShown = false;

    /**
     * 确认对话框，确认后返回登录注册选择页面
     */
    private CommonDialog confirmDialog;

    /**
     * Hands the base class a LoginSetPasswordPresenter; the other methods cast the inherited
     * presenter field to the contract's IPresenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    private void initHandler() {
        // The Handler is created in onCreate on the main thread's looper, so ticks posted from the
        // Timer thread reach the views on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // what 2 is the countdown tick posted by startCountdown, with the remaining
                    // seconds in arg1.
                    case 2:
                        // Ticks can still arrive after unbind has cleared the button field, so
                        // they are skipped then.
                        if (msg != null && loginSetPasswordGetcodeBN != null) {
                            int countdown = msg.arg1;
                            if (countdown > 0) {
                                // For example, arg1 of 59 shows the a_0327 text followed by "59S";
                                // the pressed drawable keeps the button looking disabled while
                                // counting.
                                String countdownStr = getString(R.string.a_0327) + countdown + "S";
                                loginSetPasswordGetcodeBN.setText(countdownStr);
                                loginSetPasswordGetcodeBN.setBackgroundResource(R.drawable.btn_green_pressed);
                            } else {
                                // At zero the timer is cancelled and its field cleared, which lets
                                // getCode start a new request, and the button gets back its
                                // enabled look and plain label.
                                cancelCountdown();
                                enableGetCodeButton();
                                loginSetPasswordGetcodeBN.setText(getString(R.string.a_0327));
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 创建本Fragment对象
     * @param countryCode 国家码。例如中国+86。
     * @param phoneNumber 用户的手机号
     * @param noPassword 用户是否选择了无密码方式
     */
    public static LoginSetPasswordFragment newInstance(String countryCode, String phoneNumber, boolean noPassword) {
        // The keys written here are the ones onCreate reads back; note the flag is stored under
        // "isNoPassword".
        LoginSetPasswordFragment fragment = new LoginSetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putBoolean("isNoPassword", noPassword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public LoginSetPasswordContract.IPresenter newPresenter() {
        return new LoginSetPasswordPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenHeight starts as the default display height; the layout listener later overwrites
        // it with metrics.heightPixels on every layout pass.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        windowManager = getBaseActivity().getWindowManager();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Missing keys fall back to empty strings and false; without a bundle all three fields
        // keep their defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            countryCode = bundle.getString("countryCode", "");
            phoneNumber = bundle.getString("phoneNumber", "");
            noPassword = bundle.getBoolean("isNoPassword", false);
        }
        // Listener and handler are built here, before onViewCreated registers the listener and
        // before any countdown can post a tick.
        layoutListener = new GlobalLayoutListener();
        initHandler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate this layout
        View view = inflater.inflate(R.layout.fragment_login_set_password, container, false);
        //Init Views of this layout
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering on the decor view makes the listener see layout changes of the whole window,
        // including the keyboard opening.
        getBaseActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The voice-code row is kept only for "+86" (case-insensitive). INVISIBLE keeps its space
        // in the layout, and getVoiceCode ignores taps while it is not visible.
        if (!countryCode.equalsIgnoreCase("+86")) {
            loginSetPasswordVoiceCodeRL.setVisibility(View.INVISIBLE);
        }

        // Both watchers run the same check, so the finish button's look follows whichever field
        // changed. This only sets the style; startValidateCode checks again on click.
        loginSetPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid()) {
                    loginSetPasswordFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    loginSetPasswordFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });
        loginSetPasswordCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid()) {
                    loginSetPasswordFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    loginSetPasswordFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });
        // In no-password mode the countdown starts at once with zero delay and no code request
        // from this screen; otherwise the get-code button gets its enabled look.
        if (noPassword) {
            startCountdown(0);
        } else {
            enableGetCodeButton();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding keeps a single registration when onStart follows onViewCreated,
        // and re-adds the listener that onStop removed when the page comes back.
        ViewTreeObserver observer = getBaseActivity().getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitleText(getString(R.string.a_0477));
    }

    /**
     * Pending presenter requests are cancelled and the layout listener detached before the base
     * class stops.
     */
    @Override
    public void onStop() {
        ((LoginSetPasswordContract.IPresenter) presenter).cancelRequest();
        getBaseActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer means no more ticks are posted once the views are unbound. onDestroy
        // cancels again, which does nothing when the timer is already null.
        cancelCountdown();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    @OnClick(R.id.login_set_password_getcode_BN)
    public void getCode() {
        // A non-null timer means a countdown is running, so repeated taps are ignored until it
        // reaches zero or onCodeError cancels it.
        if (timer == null) {
            if (resetRootLayout != null) {
                // The keyboard state at request time is saved so focusCodeInput can bring the
                // keyboard back later.
                keyboardShown = isKeyboardShown(resetRootLayout);
            }
            // With a 1000 ms delay the first tick, showing 59S, comes one second after the tap;
            // the request type is 0 here and 1 for the voice code.
            startCountdown(1000L);
            ((LoginSetPasswordContract.IPresenter) presenter).requestCode(countryCode + phoneNumber, 0);
        }
    }

    @OnClick(R.id.login_set_password_get_voice_code_TV)
    public void getVoiceCode() {
        // Voice requests neither start the countdown nor check the timer, so they can be sent
        // while a text-code countdown runs.
        if (loginSetPasswordVoiceCodeRL.getVisibility() == View.VISIBLE) {
            if (resetRootLayout != null) {
                keyboardShown = isKeyboardShown(resetRootLayout);
            }
            ((LoginSetPasswordContract.IPresenter) presenter).requestCode(countryCode + phoneNumber, 1);
        }
    }

    @OnClick(R.id.login_set_password_show_RL)
    public void showPassword() {
        // Each tap flips the flag, then switches the field between visible-password and password
        // input types and swaps the eye icon to match.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            if (loginSetPasswordET != null && loginSetPasswordShowIV != null) {
                loginSetPasswordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                loginSetPasswordShowIV.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_on));
                if (loginSetPasswordET.getText() != null) {
                    // Changing the input type can move the cursor, so it is placed back at the end
                    // of the text.
                    loginSetPasswordET.setSelection(loginSetPasswordET.getText().length());
                }
            }
        } else {
            if (loginSetPasswordET != null && loginSetPasswordShowIV != null) {
                loginSetPasswordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                loginSetPasswordShowIV.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));
                if (loginSetPasswordET.getText() != null) {
                    loginSetPasswordET.setSelection(loginSetPasswordET.getText().length());
                }
            }
        }
    }

    @OnClick(R.id.login_set_password_finish_BN)
    public void startValidateCode() {
        // Runs only when isInputValid passes. The presenter receives phone number, country code,
        // verification code and password, in that order, not the joined number used for code
        // requests.
        if (isInputValid()) {
            if (loginSetPasswordCodeET != null && loginSetPasswordET != null) {
                String countryCode = this.countryCode;
                if (!TextUtils.isEmpty(countryCode)) {
                    ((LoginSetPasswordContract.IPresenter) presenter).resetPassword(phoneNumber, countryCode, loginSetPasswordCodeET.getText().toString(), loginSetPasswordET.getText().toString());
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Does nothing unless the fragment is attached to an activity.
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
    public void showError(String data) {
        ToastUtils.show(getActivity(), data);
    }

    @Override
    public void showNull() {
    }

    /**
     * Reports to the presenter whether the fragment is still attached.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onResetSuccess() {
        // Shows the a_0335 toast, then returns focus to the code field if the keyboard was open at
        // the last code request.
        ToastUtils.show(getActivity(), this.getResources().getString(R.string.a_0335));
        focusCodeInput();
    }

    @Override
    public void gotoMain() {
        // MainActivity is started before finishAll is called on the shared ActivityStack.
        startActivity(new Intent(getActivity(), MainActivity.class));
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void gotoRebindPhone() {
        Intent rebindIntent = new Intent(getActivity(), ReBindPhoneActivity.class);
        // The rebind screen is opened with pageType 259 as an extra.
        rebindIntent.putExtra("pageType", 259);
        startActivity(rebindIntent);
    }

    @Override
    public void showConfirmDialog() {
        // A dialog that is still showing is dismissed and dropped first, so the field always
        // refers to the newest dialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new CommonDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.a_0112))
                .setMessage(getResources().getString(R.string.a_0342))
                .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                })
                .setRightButton(getResources().getString(R.string.a_0339), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        // The right button goes back to an existing LoginAndRegisterSelectFragment
                        // by its TAG; only if backToFragment returns false does it switch to a new
                        // instance.
                        if (!getBaseActivity().backToFragment(LoginAndRegisterSelectFragment.TAG)) {
                            getBaseActivity().switchFragment(new LoginAndRegisterSelectFragment());
                        }
                    }
                })
                .create();
    }

    @Override
    public void showErrorDialog(String message) {
        // errorDialogShown blocks building a second error dialog until the single button on the
        // current one is tapped and clears the flag.
        if (!errorDialogShown) {
            errorDialog = new CommonDialog.Builder(getActivity())
                    .setMessage(message).setMessageTextSize(16)
                    .setSingleButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            errorDialogShown = false;
                        }
                    })
                    .create();
            errorDialogShown = true;
        }
    }

    @Override
    public void onCodeError() {
        // A failed code request stops the countdown and restores the button's look and label, so
        // the user can ask again right away.
        cancelCountdown();
        enableGetCodeButton();
        loginSetPasswordGetcodeBN.setText(getString(R.string.a_0327));
    }

    /**
     * 如果键盘是弹出的，则将光标转到验证码输入框
     */
    public void focusCodeInput() {
        // Acts only when the keyboard was open at the last code request and the code field is
        // still bound.
        if (inputMethodManager != null && keyboardShown && loginSetPasswordCodeET != null) {
            loginSetPasswordCodeET.requestFocus();
            inputMethodManager.showSoftInput(loginSetPasswordCodeET, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            /*
            判断键盘是否显示
             */
                DisplayMetrics metrics = new DisplayMetrics();
                // Screen height is read again on each layout pass; rect receives the window's
                // visible frame, which shrinks when the keyboard covers part of it.
                getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenHeight = metrics.heightPixels;

                Rect rect = new Rect();
                getBaseActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                // For example, screenHeight 1920 and visibleHeight 1000 give a difference of 920,
                // above 640, so the keyboard counts as open; visibleHeight 1800 gives 120, so it
                // counts as closed.
                int screenDiffHeight = screenHeight - visibleHeight;
                //如果高度差超过了屏幕高度的1/3，则认为键盘弹出
                boolean visible = screenDiffHeight > screenHeight / 3;
                // Only a change of state updates the views, so repeated layouts in the same state
                // leave them alone.
                if (keyboardVisible != visible) {
                    keyboardVisible = visible;
                    if (keyboardVisible) {
                        setLoginInfoVisibility(View.GONE);
                    } else {
                        setLoginInfoVisibility(View.VISIBLE);
                    }
                }
        }
    }

    /**
     * 判断用户输入的内容是否合法
     * 1. 手机号需合法
     * 2. 密码不能为空且需合法
     * 3. 验证码不能为空
     */
    private boolean isInputValid() {
        //Check countryCode
        if (StringUtils.isEmpty(countryCode)) {
            // An empty country code fails at once, before the text fields are read.
            return false;
        }
        // Needs both EditTexts bound; the watchers and the finish click only run while the views
        // exist.
        Editable passwdEditable = loginSetPasswordET.getText();
        Editable codeTextEditable = loginSetPasswordCodeET.getText();
        if (passwdEditable != null && codeTextEditable != null) {
            String passwdStr = passwdEditable.toString();
            String codeTextStr = codeTextEditable.toString();
            // True only if the phone number is valid for this country code, the password is
            // non-empty and passes isPasswordValid, and the code is non-empty. For example, a
            // valid password with an empty code field gives false.
            return StringUtils.isPhoneNumberValid(countryCode, phoneNumber)
                    && passwdStr != null && !passwdStr.equalsIgnoreCase("") && StringUtils.isPasswordValid(passwdStr)
                    && codeTextStr != null && !codeTextStr.equalsIgnoreCase("");
        }
        return false;
    }

    /**
     * 将获取验证码按钮显示为可用样式
     */
    private void enableGetCodeButton() {
        loginSetPasswordGetcodeBN.setBackgroundResource(R.drawable.btn_green_selector);
    }

    /**
     * 将获取验证码按钮显示为不可用样式
     */
    private void disableGetCodeButton() {
        loginSetPasswordGetcodeBN.setBackgroundResource(R.drawable.btn_green_pressed);
    }

    /**
     * 开启验证码的倒计时定时器
     */
    private void startCountdown(long initDelay) {
        // The button gets its disabled look first, and any earlier timer is cancelled so only one
        // timer posts ticks.
        disableGetCodeButton();
        //防止旧的计时器没关闭
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // run decrements before posting, so the posted values go 59 down to 0, with 0 arriving 59
        // seconds after the first tick. The handler reads msg.arg1, not this field.
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                if (handler != null) {
                    // what 2 matches the handler's countdown case, and arg1 carries the new count.
                    handler.obtainMessage(2, countdown, 0).sendToTarget();
                }
            }
        }, initDelay, 1000L);
    }

    /**
     * Does nothing when no timer is running; clearing the field is what lets getCode start a new
     * countdown.
     */
    private void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean isKeyboardShown(View rootView) {
        // For example, screenHeight 1920 and r.bottom 1200 give 720, above 100, so the result is
        // true; r.bottom 1900 gives 20, so false. It uses whatever screenHeight onCreate or the
        // last layout pass stored.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int dm = screenHeight - r.bottom;
        return dm > softKeyboardHeight;
    }

    /**
     * 隐藏或显示登录信息的图标和文字
     * @param visibility 取值View.VISIBLE或者View.GONE
     */
    private void setLoginInfoVisibility(int visibility) {
        // Each view is checked on its own because the layout listener can fire while the bound
        // fields are null.
        if (loginSetPasswordIV != null) {
            loginSetPasswordIV.setVisibility(visibility);
        }
        if (loginSetPasswordLoginInfoTV != null) {
            loginSetPasswordLoginInfoTV.setVisibility(visibility);
        }
    }

}
