/*
 * Runs the screen where a user picks phone login, registration, or a third-party login through QQ,
 * WeChat, Weibo or Xiaomi. ShareSDK platforms report back through the PlatformActionListener
 * methods, which post messages to the handler; on success the handler stores the user's profile in
 * mQQInfoBean and calls loginByThird. The Xiaomi path instead chains two OAuth futures through
 * waitAndShowFutureResult and reaches loginByThird via getLogin. loginByThird sends the profile
 * plus encoded device data to the server and, on success, stores the login and opens the main
 * screen. mSelectType is set on each click and tags every analytics record that follows.
 */
package com.evmebex.android.login.activity;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.BuildConfig;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.LoginAndRegistAction;
import com.evmebex.android.clickaction.aliaction.ThirdLoginInStateAction;
import com.evmebex.android.clickaction.aliaction.ThirdLogininAction;
import com.evmebex.android.clickaction.selfaction.LoginScreenSelfAction;
import com.evmebex.android.clickaction.selfaction.ThirdLoginInStateSelfAction;
import com.evmebex.android.clickaction.selfaction.ThirdLogininSelfAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.XiaoMiEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.LoginService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.bindgame.activity.ChooseGameActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.secret.SwitchEnvironmentActivity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LoginAndRegistSelectActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Plain login and registration buttons; both only open other screens and never touch the
     * third-party flow.
     */
    private Button btn_login;
    private Button btn_regist;
    private ImageView QQBtn;
    private ImageView weixinBtn;
    private ImageView weiboBtn;

    /**
     * At most one login request is kept here; loginByThird cancels and replaces any earlier one,
     * and the request's callback clears it.
     */
    private LoginService mLoginService;

    /**
     * Holds the third-party profile (open id, avatar, nickname, sex) from whichever platform last
     * completed, including Xiaomi; loginByThird reads it, so it must be set before that call.
     */
    private ThirdLoginUserinfoBean mQQInfoBean;

    /**
     * Value of msg.what for every ShareSDK callback; the specific outcome travels in arg1.
     */
    private final static int MSG_ACTION_CCALLBACK = 4096;
    /**
     * 4096 * 2 = 8192, a separate msg.what that only closes the loading dialog, used by the WeChat
     * delayed dismiss.
     */
    private final static int MSG_ACTION_DISMISSLOADING = 4096 * 2;

    /**
     * These sub-codes (4097, 4098, 4099) are compared against arg1 inside the MSG_ACTION_CCALLBACK
     * branch, so they only need to differ from each other.
     */
    private final static int MSG_ACTION_ONCOMPLETE = MSG_ACTION_CCALLBACK + 1;
    private final static int MSG_ACTION_ONCANCEL = MSG_ACTION_CCALLBACK + 2;
    private final static int MSG_ACTION_ONERROR = MSG_ACTION_CCALLBACK + 3;


    /**
     * Empty until a third-party button is clicked; then "1" WeChat, "2" QQ, "3" Weibo or "5"
     * Xiaomi, and it is sent with each analytics record.
     */
    private String mSelectType = "";
    /**
     * Only the most recently started Xiaomi task is kept, so onDestroy can cancel just that one.
     */
    private AsyncTask waitResultTask;
    /**
     * Keeps the Xiaomi token result between the two OAuth stages, because getUserinfo needs its
     * access token, MAC key and algorithm for the profile call.
     */
    private XiaomiOAuthResults results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_login);
        // Two analytics records, one through the remote tracker and one through the in-app
        // tracker, mark that this screen was shown.
        new LoginAndRegistAction(this).onRecord();
        new LoginScreenSelfAction(this).onRecord();
        checkUpdate(false,true);
        // ShareSDK must be initialised before any getPlatform call in the click handlers;
        // onDestroy stops it again.
        ShareSDK.initSDK(this);
        handler.sendEmptyMessage(16);// 请求Phone读权限
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        this.btn_login = (Button) this.findViewById(R.id.btn_login);
        this.btn_login.setOnClickListener(this);

        this.btn_regist = (Button) this.findViewById(R.id.btn_regist);
        this.btn_regist.setOnClickListener(this);

        this.QQBtn = (ImageView) this.findViewById(R.id.QQBtn);
        this.weixinBtn = (ImageView) this.findViewById(R.id.weixinBtn);
        this.weiboBtn = (ImageView) this.findViewById(R.id.weiboBtn);
        // Channel "108" shows the Xiaomi icon on the third button, and onClick uses the same test
        // to start Xiaomi login instead of Weibo.
        if (!MyApplication.getInstance().getChannel().equalsIgnoreCase("108")) {
            weiboBtn.setImageResource(R.drawable.icon_weibo);
        } else {
            weiboBtn.setImageResource(R.drawable.icon_mi);
        }
        this.QQBtn.setOnClickListener(this);
        this.weixinBtn.setOnClickListener(this);
        this.weiboBtn.setOnClickListener(this);


        // The hidden environment switcher on the tips text is wired only in debug builds.
        if (BuildConfig.DEBUG) {
            findViewById(R.id.txt_tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginAndRegistSelectActivity.this, SwitchEnvironmentActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The int type is the server's platform code: 5 Weibo, 3 QQ, 4 WeChat, 6 Xiaomi, as chosen by
     * the handler and getLogin.
     */
    private void loginByThird(int type) {
        // Cancelling first means a second tap cannot leave two login requests racing to write the
        // session.
        if (mLoginService != null) {
            mLoginService.cancel();
            mLoginService = null;
        }
        mLoginService = new LoginService(this);

        String _imei = SysUtils.getLocalImei(this);
        String _androidId = SysUtils.getLocalAndroidId(this);
        String _mac = SysUtils.getLocalMacAddress(this);
        String _imsi = SysUtils.getLocalImsi(this);
        String _jixing = Build.MODEL;
        String _sdk = Build.VERSION.SDK;
        // Screen size is joined as width_height, for example 1080 and 1920 give "1080_1920",
        // before it is encoded.
        String _dpi = MyApplication.getInstance().getScreen_width() + "_" + MyApplication.getInstance().getScreen_height();
        String imei = "";
        String androidId = "";
        String mac = "";
        String imsi = "";
        String jixing = "";
        String sdk = "";
        String dpi = "";
        // Each device value is encoded with DESUtils only when present; a missing value is sent as
        // an empty string rather than as an encoded empty string.
        if (!StringUtils.isEmptyOrNull(_imei)) {
            imei = DESUtils.encode("DES_KEY_PLACEHOLDER", _imei);
        }
        if (!StringUtils.isEmptyOrNull(_androidId)) {
            androidId = DESUtils.encode("DES_KEY_PLACEHOLDER", _androidId);
        }
        if (!StringUtils.isEmptyOrNull(_mac)) {
            mac = DESUtils.encode("DES_KEY_PLACEHOLDER", _mac);
        }
        if (!StringUtils.isEmptyOrNull(_imsi)) {
            imsi = DESUtils.encode("DES_KEY_PLACEHOLDER", _imsi);
        }
        if (!StringUtils.isEmptyOrNull(_jixing)) {
            jixing = DESUtils.encode("DES_KEY_PLACEHOLDER", _jixing);
        }
        if (!StringUtils.isEmptyOrNull(_sdk)) {
            sdk = DESUtils.encode("DES_KEY_PLACEHOLDER", _sdk);
        }
        if (!StringUtils.isEmptyOrNull(_dpi)) {
            dpi = DESUtils.encode("DES_KEY_PLACEHOLDER", _dpi);
        }
        // Second argument is passed as null; mac, androidId, imei, imsi, model, screen size and
        // SDK are passed in the order setParams expects, which differs from the order they were
        // gathered.
        mLoginService.setParams(mQQInfoBean.getOpenid(), null, type, mQQInfoBean.getHeadimgurl(), mQQInfoBean.getNickname(), mQQInfoBean.getSex(),mac,androidId,imei,imsi,jixing,dpi,sdk);
        mLoginService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object t, IVolleyRequestResult.ErrorMessage errorMessage) {
                // The finished request is cancelled and released so that a later loginByThird
                // starts from a clean state.
                if (mLoginService != null) {
                    mLoginService.cancel();
                    mLoginService = null;
                }
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                // -1 stands for no error message; only code 0 together with isSuccess counts as a
                // usable result.
                int code = -1;
                if (errorMessage != null) {
                    code = errorMessage.getErrorCode();
                }

                if (isSuccess) {
                    dismissLoadingDialog();
                    // t must be a LoginService.ResultLoginService; any other payload goes to the
                    // generic failure toast.
                    if (code == 0 && t != null && t instanceof LoginService.ResultLoginService) {
                        LoginService.ResultLoginService result = (LoginService.ResultLoginService) t;
                        V2UserInfo userInfo = result.getUserinfo();
                        String userId = "";
                        String userName = "";
                        ArrayList<String> game_icons = new ArrayList<String>();
                        String avatar = "";
                        String password = result.getPassword();
                        String token = result.getToken();
                        String accessToken = result.getAccessToken();
                        String gouhao = "";
                        String question_photo = "";
                        // Without userInfo, userId stays "" and the check below rejects the login.
                        if (userInfo != null) {
                            userId = userInfo.getUser_id();
                            userName = userInfo.getUsername();
                            avatar = userInfo.getAvatar();
                            game_icons = userInfo.getGame_icons();
                            gouhao = userInfo.getGouhao();
                            question_photo = userInfo.getQuestion_photo();
                        }
                        // A session is stored only when userId, password and token are all
                        // non-empty; any one missing is treated as a failed login.
                        if (!userId.equalsIgnoreCase("") && (password != null) && !password.equalsIgnoreCase("") && (token != null) && !token.equalsIgnoreCase("")) {
                            UserInfoUtils.setmQuestionPhoto(question_photo);
                            MyApplication.getInstance().setLoginInfo(userId, userName, password, token, accessToken, avatar, game_icons, gouhao);
                            UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(result.getUserinfo());
                            // getFirst equal to "0" is the returning-user path: analytics updates
                            // the account and the main screen opens, logged as state ("1","2");
                            // any other value is handled as a new registration.
                            if (!TextUtils.isEmpty(result.getFirst()) && result.getFirst().equals("0")) {
                                //主页, 登陆
                                MANService manService = MANServiceProvider.getService();

                                manService.getMANAnalytics().updateUserAccount(userId, userId);
                                Intent intent = new Intent(LoginAndRegistSelectActivity.this, MainActivity.class);
                                startActivity(intent);
                                ThirdLogininState("1", "2");
                            } else {
                                //选择大区界面, 注册
                                MANService manService = MANServiceProvider.getService();
                                manService.getMANAnalytics().userRegister(userId);
                                ThirdLogininState("1", "1");
                                // New users get MainActivity flagged with main_game_area and then
                                // ChooseGameActivity on top of it, so the game picker is what they
                                // see first.
                                Intent intent = new Intent(LoginAndRegistSelectActivity.this, MainActivity.class);
                                intent.putExtra("main_game_area", true);
                                startActivity(intent);

                                Intent bindIntent = new Intent(LoginAndRegistSelectActivity.this, ChooseGameActivity.class);
                                bindIntent.putExtra("fristThree", true);
                                startActivity(bindIntent);
                            }

                            // Runs after the new screens have been launched, clearing the
                            // activities registered with AppManager.
                            AppManager.getAppManager().finishAllActivity();
                        } else{
                            //登录失败
                            ThirdLogininState("3", "0");
                            ToastUtil.show(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_0338));
                        }

                    } else {
                        //登录失败
                        ThirdLogininState("3", "0");
                        ToastUtil.show(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_0338));
                    }
                } else {
                    //登录失败
                    ThirdLogininState("3", "0");
                    dismissLoadingDialog();
                    String error = errorMessage.getErrorMsg();
                    if (!StringUtils.isEmptyOrNull(error)) {
                        ToastUtil.show(LoginAndRegistSelectActivity.this, error);
                    } else {
                        ToastUtil.show(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_0338));
                    }
                }
            }
        });
        // The request only runs once queued here; the callback above fires when it finishes.
        ServiceManager.getInstance().addRequest(mLoginService);
    }

    private void weiBoLogin() {
        Platform wb = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        wb.SSOSetting(false);
        wb.setPlatformActionListener(this);
        wb.authorize();
    }

    /**
     * If the platform reports no valid WeChat client, only a toast is shown and no authorization
     * starts; otherwise the loading dialog opens after authorize.
     */
    private void weixinLogin() {
        Platform pf = ShareSDK.getPlatform(this, Wechat.NAME);
        boolean isValid = pf.isClientValid();
        if (!isValid) {
            Toast.makeText(this, getResources().getString(R.string.a_1158), Toast.LENGTH_SHORT).show();
        } else {
            pf.SSOSetting(false);
            pf.setPlatformActionListener(this);
            pf.authorize();
            showLoadingDialog(true);
        }
    }

    private void qqLogin() {
        Platform pf = ShareSDK.getPlatform(this, QQ.NAME);
        pf.SSOSetting(false);
        pf.setPlatformActionListener(this);
        pf.authorize();
    }

    /**
     * ShareSDK callbacks only package their result into a message; the handler does the UI work on
     * the thread whose looper it was bound to when this activity was built.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_ACTION_ONCOMPLETE;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_ACTION_ONERROR;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * An error posts arg1 MSG_ACTION_ONCANCEL with the Throwable as obj; that branch never reads
     * obj, and only the completion branch casts obj to Platform.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        t.getMessage();
        Message msg = handler.obtainMessage();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_ACTION_ONCANCEL;
        msg.arg2 = action;
        msg.obj = t;
        handler.sendMessage(msg);
    }

    /**
     * Created with the no-argument Handler constructor during field setup, so it is bound to the
     * looper of the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ACTION_DISMISSLOADING: {
                    dismissLoadingDialog();
                }
                break;
                case MSG_ACTION_CCALLBACK: {
                    switch (msg.arg1) {
                        case MSG_ACTION_ONCOMPLETE: {
                            Platform pf = (Platform) msg.obj;
                            String pfName = pf.getName();
                            // Profile fields come from the platform's local store, which authorize
                            // has filled by the time onComplete fires.
                            String nickName = pf.getDb().getUserName();
                            String iconUrl = pf.getDb().getUserIcon();
                            String gender = pf.getDb().getUserGender();
                            String openId = pf.getDb().getUserId();
                            // A missing open id is treated as failure; the break leaves the inner
                            // switch before any login request is made.
                            if (!StringUtils.isEmptyOrNull(openId)) {
                                mQQInfoBean = new ThirdLoginUserinfoBean();
                                mQQInfoBean.setHeadimgurl(iconUrl);
                                mQQInfoBean.setNickname(nickName);
                                mQQInfoBean.setOpenid(openId);
                                // Gender "m" maps to 1, "f" to 2, and anything else, including
                                // null, to 3.
                                if ("m".equals(gender)){
                                    mQQInfoBean.setSex(1);
                                }else if ("f".equals(gender)){
                                    mQQInfoBean.setSex(2);
                                }else {
                                    mQQInfoBean.setSex(3);
                                }
                            } else {
                                ThirdLogininState("3", "0");
                                Toast.makeText(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_1238), Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                                break;
                            }
                            // Platform name selects the server type code; WeChat re-opens the
                            // loading dialog here because its click handler dismissed it after two
                            // seconds.
                            if (pfName.equals(SinaWeibo.NAME)) {
                                loginByThird(5);
                            } else if (pfName.equals(QQ.NAME)) {
                                loginByThird(3);
                            } else if (pfName.equals(Wechat.NAME)) {
                                showLoadingDialog(true);
                                loginByThird(4);
                            }
                        }
                        break;
                        case MSG_ACTION_ONERROR: {
                            ThirdLogininState("2", "0");
                            Toast.makeText(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_1066), Toast.LENGTH_SHORT).show();
                            dismissLoadingDialog();
                        }
                        break;
                        case MSG_ACTION_ONCANCEL: {
                            ThirdLogininState("3", "0");
                            Toast.makeText(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_1238), Toast.LENGTH_SHORT).show();
                            dismissLoadingDialog();
                        }
                        break;
                    }
                }
                break;
            }
        }
    };
    /**
     * Sends the outcome of a third-party attempt to both trackers, with mSelectType and two codes;
     * this class uses ("1","2") for a returning login, ("1","1") for a registration, ("3","0") for
     * a failure and ("2","0") for the MSG_ACTION_ONERROR branch.
     */
    private void ThirdLogininState(String mtype1, String mtype2) {
        ThirdLoginInStateAction mThirdLoginInStateAction = new ThirdLoginInStateAction(LoginAndRegistSelectActivity.this);
        //第三方登陆结果
        mThirdLoginInStateAction.setParams(mSelectType, mtype1, mtype2);
        mThirdLoginInStateAction.onRecord();

        //第三方登陆结果
        ThirdLoginInStateSelfAction mThirdLoginInStateSelfAction = new ThirdLoginInStateSelfAction(LoginAndRegistSelectActivity.this);
        mThirdLoginInStateSelfAction.putParams(mSelectType, mtype1, mtype2);
        mThirdLoginInStateSelfAction.onRecord();
    }

    /**
     * Records only that an attempt began on the platform in mSelectType, so it must be called
     * after mSelectType is set.
     */
    private void ThirdLoginin() {
        ThirdLogininAction mThirdLogininqq = new ThirdLogininAction(this);
        mThirdLogininqq.setParams(mSelectType);
        mThirdLogininqq.onRecord();

        ThirdLogininSelfAction mThirdLogininSelfqq = new ThirdLogininSelfAction(this);
        mThirdLogininSelfqq.putParams(mSelectType);
        mThirdLogininSelfqq.onRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixinBtn: {
                // mSelectType is assigned before ThirdLoginin so the start record carries the
                // right platform.
                mSelectType = "1";
                ThirdLoginin();
                weixinLogin();
                // Closes the WeChat loading dialog after 2000 ms through
                // MSG_ACTION_DISMISSLOADING, whether or not authorization has finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.obtainMessage(MSG_ACTION_DISMISSLOADING).sendToTarget();
                    }
                }, 2000L);
            }
            break;
            case R.id.QQBtn: {
                mSelectType = "2";
                ThirdLoginin();
                showLoadingDialog(true);
                qqLogin();
            }
            break;
            case R.id.weiboBtn:
                if (!MyApplication.getInstance().getChannel().equalsIgnoreCase("108")) {
                    mSelectType = "3";
                    ThirdLoginin();
                    showLoadingDialog(true);
                    weiBoLogin();
                } else {
                    // Xiaomi login does not call ThirdLoginin, so no start record is sent for it,
                    // although later outcome records carry "5".
                    mSelectType = "5";
                    xiaomiLogin();
                }

                break;
            case R.id.btn_regist: {
                //注册
                Intent bindIntent = new Intent(this, ChooseGameActivity.class);
                bindIntent.putExtra("loginAndRegist", true);
                startActivity(bindIntent);
            }
            break;
            case R.id.btn_login: {
                //登录
                Intent loginIntent = new Intent(LoginAndRegistSelectActivity.this, LoginValidatePhoneActivity.class);
                startActivity(loginIntent);
            }
            break;
        }
    }

    /**
     * The app id comes from the manifest meta-data MI_APP_ID and is parsed as a long, so that
     * entry has to exist and be numeric before this runs.
     */
    private void xiaomiLogin() {
        showLoadingDialog(true);
        XiaomiOAuthFuture<XiaomiOAuthResults> future = new
                XiaomiOAuthorize()
                .setAppId(Long.valueOf(getMetaValue(this,"MI_APP_ID")))
                .setRedirectUrl("http://app.example/user/loginExt")
                .setKeepCookies(false)
                .setNoMiui(false)
                .setSkipConfirm(false)
                .startGetAccessToken(this);
        // The future is only awaited inside an AsyncTask, keeping the blocking getResult off the
        // main thread.
        waitAndShowFutureResult(future);
    }

    /**
     * Used for both Xiaomi stages: a token future yields XiaomiOAuthResults and triggers
     * getUserinfo, while the profile future yields a String of JSON that is parsed and passed to
     * getLogin.
     */
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {
        waitResultTask = new AsyncTask<Void, Void, V>() {
            Exception e;

            protected void onPreExecute() {
                Log.e("", "td one and ... get no result :(");
            }

            // Any of the three checked failures is kept in e and null is returned, so
            // onPostExecute can tell an error from an empty result.
            protected V doInBackground(Void[] vs) {
                V result = null;
                try {
                    result = future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                return result;
            }

            // The dialog is closed first; a token result reopens it for the profile call, so the
            // user sees it across both stages.
            protected void onPostExecute(V v) {
                dismissLoadingDialog();
                if (v != null) {
                    if (v instanceof XiaomiOAuthResults) {
                        results = (XiaomiOAuthResults) v;

                        // An empty access token ends the flow silently, with no toast and no
                        // analytics record.
                        if (!TextUtils.isEmpty(results.getAccessToken())) {
                            showLoadingDialog(true);
                            getUserinfo();
                        }
                    } else {
                        if (!TextUtils.isEmpty(v.toString())) {
                            // Parses the profile JSON into XiaoMiEntity; getLogin ignores it if
                            // the entity or its data is null.
                            XiaoMiEntity mxiaoMiEntity = JSONObject.parseObject(v.toString(), XiaoMiEntity.class);
                            getLogin(mxiaoMiEntity);
                        }

                    }
                } else if (this.e != null) {
                    Log.i("", "showResult   === " + e);
                    ThirdLogininState("3", "0");
                    ToastUtil.show(LoginAndRegistSelectActivity.this, getResources().getString(R.string.a_0338));
                } else {
                    Log.e("", "one and ... get no result :(");
                }
            }
        }.execute();
    }


    /**
     * Returns null when context or key is null, when the package lookup fails, or when the
     * manifest has no such meta-data key.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return apiKey;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", "NameNotFoundException", e);
        }
        return apiKey;
    }

    private void getUserinfo() {
        // Uses the token, MAC key and algorithm kept in results from the first stage, so it must
        // only run after results has been set.
        XiaomiOAuthFuture<String> future1 = new XiaomiOAuthorize().callOpenApi(this, Long.parseLong(getMetaValue(this, "MI_APP_ID")), "/user/profile", results.getAccessToken(), results.getMacKey(), results.getMacAlgorithm());
        waitAndShowFutureResult(future1);
    }

    /**
     * Xiaomi gives no gender here, so sex is always set to 3 before the server login with type 6.
     */
    private void getLogin(XiaoMiEntity mxiaoMiEntity) {
        if (!(mxiaoMiEntity != null && mxiaoMiEntity.getData() != null)) {
            return;
        }
        mQQInfoBean = new ThirdLoginUserinfoBean();
        mQQInfoBean.setHeadimgurl(mxiaoMiEntity.getData().getMiliaoIcon_90());
        mQQInfoBean.setNickname(mxiaoMiEntity.getData().getMiliaoNick());
        mQQInfoBean.setOpenid(mxiaoMiEntity.getData().getUserId());
        //性别  1=男 2=女 3=未知
        mQQInfoBean.setSex(3);
        loginByThird(6);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * cancel(false) does not interrupt a blocked getResult, but a cancelled AsyncTask skips
     * onPostExecute, so no UI work runs after destruction; ShareSDK is stopped here to match
     * initSDK in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitResultTask != null && !waitResultTask.isCancelled()) {
            waitResultTask.cancel(false);
        }
        ShareSDK.stopSDK(this);
    }


}
