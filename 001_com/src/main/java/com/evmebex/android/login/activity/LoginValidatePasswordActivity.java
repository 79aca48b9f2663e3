package com.evmebex.android.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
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
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.LoginValidateCodeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.ArrayList;

/**
 * Password step of a phone login: it reads country code and phone number from the intent, checks
 * the typed password locally, sends it through LoginValidateCodeService, and on success stores the
 * login state and opens MainActivity with the other tracked activities closed.
 */
public class LoginValidatePasswordActivity extends BaseActivity {

    /**
     * Its text is checked by isPasswordInput and sent as the password in startValidateCode.
     */
    private EditText mPasswordET;
    private ImageView mShowPassWordIcon;
    /**
     * 右下角名字提示
     */
    private View mLoginInfoView;
    private RelativeLayout mShowPasswordLayout;
    /**
     * Toggled by the show-password layout; true means the password is shown as plain text; starts
     * false to match the off icon set in initViews.
     */
    private boolean mShowPassWord = false;
    private TextView mForgetPassword;
    private TextView mCommitTV;

    /**
     * Filled from the "countryCode" and "phoneNumber" extras in onCreate; code followed by
     * phoneNumber is the account sent to the service, and both are passed to the reset screen and
     * saved after a login.
     */
    private String code, phoneNumber;

    /**
     * Dialog for error code -7; a showing one is dismissed and replaced each time that error
     * arrives.
     */
    private CommonDialog mCommonDialog;
    /**
     * The current login request; it is cancelled before a new one is built, when a response
     * arrives, and in finish.
     */
    private LoginValidateCodeService sValidateCodeService;

    private ImageView mLoginImg;
    private RelativeLayout mRootContent;

    /**
     * Runs toast, visibility and tips-dialog work; created in onCreate and cleared in onDestroy,
     * so senders check it for null before posting.
     */
    private Handler mHandler;
    /**
     * The what values that the callback in initHandler switches on; any other value is ignored.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_NOTIFY_IMG_VISIABLE = 2;
    private final int MSG_NOTIFY_IMG_GONE = 3;
    private final int MSG_POPUP_TIPS = 5;
    /**
     * mDialog and isShowDialog work as a pair: isShowDialog stays true while a tips dialog is
     * open, so further MSG_POPUP_TIPS messages are dropped until its button resets the flag.
     */
    private CommonDialog mDialog;
    private boolean isShowDialog;
    /**
     * A Handler built without a Looper binds to the calling thread's looper; from onCreate that is
     * the main thread, so the callback touches views safely.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOAST:
                        // Concatenating with "" turns any message object into its string form.
                        if (msg.obj != null)
                            ToastUtil.show(LoginValidatePasswordActivity.this, "" + msg.obj);
                        break;
                    case MSG_NOTIFY_IMG_VISIABLE:
                        if (null != mLoginImg)
                            mLoginImg.setVisibility(View.VISIBLE);
                        if (null != mLoginInfoView)
                            mLoginInfoView.setVisibility(View.VISIBLE);
                        break;
                    case MSG_NOTIFY_IMG_GONE:
                        if (null != mLoginImg)
                            mLoginImg.setVisibility(View.GONE);
                        if (null != mLoginInfoView)
                            mLoginInfoView.setVisibility(View.GONE);
                        break;
                    case MSG_POPUP_TIPS :
                        if (msg.obj != null) {
                            showTipsDialog("" + msg.obj);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        mRootContent = (RelativeLayout) this.findViewById(R.id.login_root_layout);
        mPasswordET = (EditText) this.findViewById(R.id.password_edittext);
        mShowPassWordIcon = (ImageView) this.findViewById(R.id.icon_show_password);
        // The icon starts as off to match mShowPassWord being false.
        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));
        mForgetPassword = (TextView) this.findViewById(R.id.forget_password_button);
        mForgetPassword.setOnClickListener(this);
        mShowPasswordLayout = (RelativeLayout) this.findViewById(R.id.show_password_layout);
        mShowPasswordLayout.setOnClickListener(this);
        mCommitTV = (TextView) this.findViewById(R.id.finish_button);
        mCommitTV.setOnClickListener(this);
        mLoginImg = (ImageView) findViewById(R.id.iv_login);
        mLoginInfoView = findViewById(R.id.login_info);
        // Recolors the submit button after every edit, so its look follows whether the current
        // text passes isPasswordInput.
        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPasswordInput()) {
                    mCommitTV.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    mCommitTV.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });
        // UNSPECIFIED specs let the root report the height its content wants with no screen limit;
        // 148dp converted by dip2px is added and used as the top margin of mLoginInfoView.
        // Example: content wanting 600px and dip2px returning 296 gives a margin of 896px.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        mRootContent.measure(w,h);
        int height = mRootContent.getMeasuredHeight();
        height = height+ SysUtils.dip2px(this, 148);
        RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) mLoginInfoView.getLayoutParams();
        rll.setMargins(0, height, 0, 0);
        mLoginInfoView.setLayoutParams(rll);
        // show or hide the login image when the soft keyboard closes or opens
        mRootContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                // Compares the new and old bottom edges; a rise of more than 150px shows the
                // views, a drop of more than 150px hides them, and smaller changes do nothing.
                // Example: bottom 1200 to 1800 is +600, so MSG_NOTIFY_IMG_VISIABLE is posted.
                if (b - oldb > 150) {
                    if (null != mHandler) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_VISIABLE).sendToTarget();
                    }
                }else if (oldb - b > 150){
                    if (null != mHandler) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_GONE).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * True only when the text is non-null, non-empty and accepted by StringUtils.isPasswordLegal;
     * used by the text watcher, the submit click and the static validatePassword.
     */
    private boolean isPasswordInput() {
        boolean flag = false;
        Editable passwordText = mPasswordET.getText();
        if (null != passwordText) {
            String dataStr = passwordText.toString();
            if (!StringUtils.isEmptyOrNull(dataStr) && StringUtils.isPasswordLegal(dataStr)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void initData() {
        // Sets the title and shows the back arrow, whose click reaches onClick and calls finish.
        TextView txtTitle = (TextView) this.findViewById(R.id.txt_title);
        txtTitle.setText(this.getString(R.string.a_0473));
        ImageView iv_left = (ImageView) this.findViewById(R.id.iv_title_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages and nulling the field stops late posts from layout listeners
        // or responses, since each of those checks the handler for null.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_validate_password);
        // The handler is created before anything else in this screen can post to it.
        initHandler();
        Intent intent = getIntent();
        Bundle intent_bundle = intent.getExtras();
        if (null != intent_bundle) {
            code = intent_bundle.getString("countryCode");
            phoneNumber = intent_bundle.getString("phoneNumber");
        }
        // Without both values neither login nor the reset screen can work, so the screen closes at
        // once.
        if (StringUtils.isEmptyOrNull(code) || StringUtils.isEmptyOrNull(phoneNumber)) {
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any login request after the screen finishes; cancleRequest skips a null service,
        // so finishing before any submit is fine.
        cancleRequest(sValidateCodeService);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.finish_button:
                // With no network a toast with a_0108 is shown and no request is made.
                if (!SysUtils.isNetWorkConnected(this)) {
                    if (null != mHandler)
                        mHandler.obtainMessage(
                                MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                    return;
                }

                // A password that fails the check sends nothing. The account is code then number,
                // e.g. "1" and "5550100" give "15550100".
                if (isPasswordInput()) {
                    if (null != mPasswordET && null != mPasswordET.getText() &&
                            !StringUtils.isEmptyOrNull(this.code) && !StringUtils.isEmptyOrNull(this.phoneNumber)) {
                        startValidateCode(this.code + this.phoneNumber, mPasswordET.getText().toString());
                    }
                }
                break;
            case R.id.show_password_layout:
                // Each click flips the flag, swaps the input type between visible and hidden
                // password, and swaps the icon.
                mShowPassWord = !mShowPassWord;
                if (mShowPassWord) {
                    if (null != mPasswordET && null != mShowPassWordIcon) {
                        mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_on));
                        // Moves the cursor to the end of the text so typing continues after the
                        // last character once the input type changes.
                        if (null != mPasswordET.getText())
                            mPasswordET.setSelection(mPasswordET.getText().length());
                    }
                } else {
                    if (null != mPasswordET && null != mShowPassWordIcon) {
                        mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mShowPassWordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_off));
                        if (null != mPasswordET.getText())
                            mPasswordET.setSelection(mPasswordET.getText().length());
                    }
                }
                break;
            case R.id.forget_password_button:
                // Opens LoginSetPasswordActivity with the same two extras; this screen stays open
                // behind it.
                Intent resetIntent = new Intent(this, LoginSetPasswordActivity.class);
                resetIntent.putExtra("countryCode", code);
                resetIntent.putExtra("phoneNumber", phoneNumber);
                startActivity(resetIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the previous request, shows the loading dialog, builds a new service with the
     * account and password, attaches the response callback and queues the request through
     * ServiceManager.
     */
    private void startValidateCode(String phone, String password) {
        cancleRequest(sValidateCodeService);
        showLoadingDialog(false);

        sValidateCodeService = new LoginValidateCodeService(this);
        sValidateCodeService.setParams(phone, password);
        sValidateCodeService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {

                // Once a response arrives the request is cancelled and what 7 is sent to
                // baseHandler before the result is examined.
                cancleRequest(sValidateCodeService);
                if (null != baseHandler)
                    baseHandler.sendEmptyMessage(7);

                // errorcode stays -1 without errMsg: a success then does nothing, and a failure
                // falls to the last branch, whose null toast text the handler skips.
                int errorcode = -1;
                if (null != errMsg) {
                    errorcode = errMsg.getErrorCode();
                }
                if (isSucc) {
                    if (errorcode == 0) {
                        if (null != content && content instanceof LoginValidateCodeService.ResultLoginService) {
                            LoginValidateCodeService.ResultLoginService resultLogin = (LoginValidateCodeService.ResultLoginService) content;
                            V2UserInfo v2UserInfo = resultLogin.getUserinfo();
                            // Empty defaults keep the check below working when the response
                            // carries no user info.
                            String userId = "", gouHao = "", name = "";
                            ArrayList<String> gameIcons = new ArrayList<String>();
                            String userIconUrl = "";
                            String password = resultLogin.getPassword();
                            String token = resultLogin.getToken();
                            String accessToken = resultLogin.getAccessToken();
                            String question_photo = "";
                            if (v2UserInfo != null) {
                                userId = v2UserInfo.getUser_id();
                                name = v2UserInfo.getUsername();
                                userIconUrl = v2UserInfo.getAvatar();
                                gameIcons = v2UserInfo.getGame_icons();
                                gouHao = v2UserInfo.getGouhao();
                                question_photo = v2UserInfo.getQuestion_photo();
                            }


                            // Login is accepted only with a non-empty user id, password and token;
                            // otherwise a toast with a_0338 is shown and the screen stays.
                            if (userId.equalsIgnoreCase("") || password == null ||
                                    password.equalsIgnoreCase("") || token == null || token.equalsIgnoreCase("")) {
                                if (null != mHandler)
                                    mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0338)).sendToTarget();
                            } else {
                                // Registers the user id as the account in the MAN analytics
                                // service, once as each of the two arguments.
                                MANService manService = MANServiceProvider.getService();
                                manService.getMANAnalytics().updateUserAccount(userId,userId);//用户id注册到sdk中

                                // Phone number and area code are saved under the keys
                                // login_phone_number and phone_number_areacode.
                                if (!StringUtils.isEmptyOrNull(phoneNumber) && !StringUtils.isEmptyOrNull(code)) {
                                    SettingUtil.write(LoginValidatePasswordActivity.this, "login_phone_number", phoneNumber);
                                    SettingUtil.write(LoginValidatePasswordActivity.this, "phone_number_areacode", code);
                                }
                                UserInfoUtils.setmQuestionPhoto(question_photo);
                                // Login values go to the application singleton; user info and game
                                // history go to the cache keyed by userId.
                                MyApplication.getInstance().setLoginInfo(userId, name, password, token, accessToken, userIconUrl, gameIcons, gouHao);
                                UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(resultLogin.getUserinfo());
                                GameInfo gameInfo = new GameInfo();
                                gameInfo.setCdn_value(resultLogin.getUser_game_history());
                                UserInfoAndGameInfoUtils.getInstance().setUserGameInCache(gameInfo, userId);
                                // MainActivity is started first, then AppManager finishes the
                                // other activities it tracks except MainActivity, which closes
                                // this screen too.
                                Intent intent = new Intent(LoginValidatePasswordActivity.this, MainActivity.class);
                                startActivity(intent);
                                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                            }
                        }
                    }
                } else {
                    // The -7 dialog is built inside runOnUiThread; an open one is dismissed and
                    // replaced, and its single button dismisses it.
                    if (errorcode == -7) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                                    mCommonDialog.dismiss();
                                    mCommonDialog = null;
                                }
                                mCommonDialog = new CommonDialog.Builder(LoginValidatePasswordActivity.this)
                                        .setTitle(getResources().getString(R.string.a_0112))
                                        .setContent(getResources().getString(R.string.a_0342))
                                        .setOneButtonInterface(getResources().getString(R.string.a_0173),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mCommonDialog.dismiss();
                                                    }
                                                }).show();
                            }
                        });
                    } else if(errorcode == -85){
                        // onDestroy nulls the handler, and a response can still arrive after that,
                        // so no dialog is posted once the handler is gone.
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_POPUP_TIPS, errMsg.getErrorMsg()).sendToTarget();
                    } else {
                        // Any other failure shows the server's message as a toast, recreating the
                        // handler if it is null.
                        if (null == mHandler)
                            initHandler();
                        mHandler.obtainMessage(MSG_TOAST, null != errMsg ? errMsg.getErrorMsg() : null).sendToTarget();
                    }
                }
            }

        });
        ServiceManager.getInstance().addRequest(sValidateCodeService);
    }

    /**
     * Null-safe wrapper around BaseService.cancel, used before each new request, on response and
     * in finish.
     */
    private void cancleRequest(BaseService service) {
        if (service != null) {
            service.cancel();
        }
    }

    /**
     * Shows a one-button dialog with 16-sized content text; while isShowDialog is true further
     * calls do nothing.
     */
    private void showTipsDialog(final String content) {
        if(!isShowDialog){
            mDialog = new CommonDialog.Builder(this)
                    .setContent(content)
                    .setContentSize(16)
                    .setOneButtonInterface(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mDialog != null && mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            // Resetting the flag lets the next MSG_POPUP_TIPS show a new dialog.
                            isShowDialog = false;
                        }
                    })
                    .show();
            isShowDialog = true;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(LoginValidatePasswordActivity activity) {
        // Returns the screen's handler, which is null after onDestroy or before onCreate.
        return activity.mHandler;
    }

    public static ImageView getLogoView(LoginValidatePasswordActivity activity) {
        return activity.mLoginImg;
    }

    public static View getBottomView(LoginValidatePasswordActivity activity) {
        return activity.mLoginInfoView;
    }

    public static CommonDialog getDialog(LoginValidatePasswordActivity activity) {
        return activity.mCommonDialog;
    }

    public static CommonDialog setDialog(LoginValidatePasswordActivity activity, CommonDialog dialog) {
        // Stores the dialog as the -7 dialog and returns that same value.
        return activity.mCommonDialog = dialog;
    }

    public static CommonDialog getMessageDialog(LoginValidatePasswordActivity activity) {
        return activity.mDialog;
    }

    public static boolean setMessageDialogShowing(LoginValidatePasswordActivity activity, boolean showing) {
        // Sets the flag that blocks further tips dialogs and returns the value stored.
        return activity.isShowDialog = showing;
    }

    public static void showMessageDialog(LoginValidatePasswordActivity activity, String content) {
        // Goes through showTipsDialog, so it is ignored while a tips dialog is already open.
        activity.showTipsDialog(content);
    }

    public static TextView getSubmitButton(LoginValidatePasswordActivity activity) {
        return activity.mCommitTV;
    }

    public static boolean validatePassword(LoginValidatePasswordActivity activity) {
        // Same result as isPasswordInput for the given screen.
        return activity.isPasswordInput();
    }

    public static void cancelServiceOf(LoginValidatePasswordActivity activity, BaseService service) {
        // Same null-safe cancel as cancleRequest.
        activity.cancleRequest(service);
    }

    public static Handler getMainHandler(LoginValidatePasswordActivity activity) {
        // Returns baseHandler, the handler that receives what 7 after each response.
        return activity.baseHandler;
    }

    public static Handler getUiHandler(LoginValidatePasswordActivity activity) {
        // Returns the same baseHandler as getMainHandler.
        return activity.baseHandler;
    }
}
