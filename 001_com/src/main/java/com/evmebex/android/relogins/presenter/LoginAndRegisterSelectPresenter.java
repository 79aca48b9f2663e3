/*
 * Drives third-party login and hands the resulting profile to the server login. thirdPartyLogin
 * starts ShareSDK authorization for Weibo, QQ or WeChat, and miLogin starts Xiaomi OAuth, whose
 * token and then profile are awaited on AsyncTasks. Each completed authorization becomes a
 * ThirdLoginUserinfoBean passed to loginByThird, which calls the model with the LoadingObserver
 * built in attachView, so attachView must run first. OnNextListener stores the login and routes to
 * the main or bind-game screen, while OnErrorListener reports errors. mSelectType, set when a
 * login starts, tags every analytics record.
 */
package com.evmebex.android.relogins.presenter;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.ThirdLoginInStateAction;
import com.evmebex.android.clickaction.aliaction.ThirdLogininAction;
import com.evmebex.android.clickaction.selfaction.ThirdLoginInStateSelfAction;
import com.evmebex.android.clickaction.selfaction.ThirdLogininSelfAction;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.XiaoMiEntity;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.LoginService;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.LoginContract;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LoginAndRegisterSelectPresenter extends MvpBasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    public static final String TAG = LoginAndRegisterSelectPresenter.class.getSimpleName();

    /**
     * Holds the selector code of the current attempt: "1" WeChat, "2" QQ, "3" Weibo, "5" Xiaomi.
     * It starts empty and is copied into every analytics record.
     */
    private String mSelectType = "";

    private RegisterAndLoginModel mModel;

    /**
     * Built in attachView and reused by every login request; it is null until then, which is why
     * cancelRequest checks it.
     */
    private LoadingObserver observer;

    private ThirdLoginActionListener mThirdLoginActionListener ;
    private OnNextListener mOnNextListener;
    private OnErrorListener mOnErrorListener;

    public LoginAndRegisterSelectPresenter() {
        mModel = new RegisterAndLoginModel();
        mThirdLoginActionListener =new ThirdLoginActionListener();
        mOnNextListener=new OnNextListener();
        mOnErrorListener=new OnErrorListener();
    }

    @Override
    public void attachView(LoginContract.LoginView view) {
        super.attachView(view);
        // A fresh observer is made on each attach so its loading display targets the view just
        // attached; both listeners are the ones made in the constructor.
        observer = new LoadingObserver<LoginService.ResultLoginService>(getMvpView(), mOnNextListener, mOnErrorListener);
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest(){
        if(observer!=null){
            observer.cancelRequest();
        }
    }

    /**
     * Cancels whatever the shared observer still has pending before the new login is sent. The
     * server login type differs from mSelectType: Weibo 5, QQ 3, WeChat 4, Xiaomi 6. No phone is
     * passed, and nothing is sent while no view is attached.
     */
    public void loginByThird(ThirdLoginUserinfoBean mQQInfoBean,int type){

        if(isViewAttached()){
            cancelRequest();

            mModel.login(mQQInfoBean.getOpenid(), null, type, mQQInfoBean.getHeadimgurl(),
                    mQQInfoBean.getNickname(), mQQInfoBean.getSex(), observer);
        }
    }


    @Override
    public void destroyPresenter() {
        // The model is dropped before the pending request is cancelled; cancelRequest touches only
        // the observer.
        if (mModel != null) mModel = null;
        cancelRequest();
    }


    /**
     * The attempt is recorded before authorization starts. A type other than "1", "2" or "3" is
     * still recorded but starts no authorization.
     */
    @Override
    public void thirdPartyLogin(String type) {
        this.mSelectType = type;
        Log.e(TAG, "selectedThirdLogin : mSelectType=" + mSelectType);
        if(isViewAttached()){
            thirdLoginin();
            if (mSelectType.equals("3")) {// 微博登录
                weiboLogin();
            } else if (mSelectType.equals("2")) {// qq登录
                qqLogin();
            } else if (mSelectType.equals("1")) {// 微信登录
                weixinLogin();
            }
        }

    }

    /**
     * 微博登录
     */
    private void weiboLogin() {
        // The result comes back through mThirdLoginActionListener. Unlike WeChat, no loading
        // indicator is shown here.
        Platform pf = ShareSDK.getPlatform(getMvpView().getContext(), SinaWeibo.NAME);
        pf.SSOSetting(false);
        pf.setPlatformActionListener(mThirdLoginActionListener);
        pf.authorize();
    }

    /**
     * 微信登录
     */
    private void weixinLogin() {
        Platform pf = ShareSDK.getPlatform(getMvpView().getContext(), Wechat.NAME);
        // When the WeChat client is not valid, only a toast is shown: no listener, no
        // authorization and no loading state.
        boolean clientValid = pf.isClientValid();
        if (!clientValid) {// 未安装微信的提示
            Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1158), Toast.LENGTH_SHORT).show();
        } else {
            pf.SSOSetting(false);
            pf.setPlatformActionListener(mThirdLoginActionListener);
            pf.authorize();
            getMvpView().showLoading();
        }
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        Platform pf = ShareSDK.getPlatform(getMvpView().getContext(), QQ.NAME);
        pf.SSOSetting(false);
        pf.setPlatformActionListener(mThirdLoginActionListener);
        pf.authorize();
    }

    @Override
    public void miLogin(){

        // The selector code and attempt record are set before the view check; thirdLoginin records
        // only while a view is attached anyway.
        mSelectType = "5";
        thirdLoginin();

        if (isViewAttached()){
            getMvpView().showLoading();
            // The app id comes from the manifest meta-data entry MI_APP_ID through getMetaValue;
            // the activity is needed for the authorization screen.
            XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                    .setAppId(Long.valueOf(getMetaValue("MI_APP_ID")))
                    .setRedirectUrl("http://app.example/user/loginExt")
                    .setKeepCookies(false)
                    .setNoMiui(false)
                    .setSkipConfirm(false)
                    .startGetAccessToken(getMvpView().getAttachedActivity());
            waitAndShowFutureResult(future);
        }

    }

    /**
     * Keeps the most recently started task; the token stage and the profile stage each replace it.
     */
    private AsyncTask waitResultTask;
    /**
     * Awaits the future off the main thread. The result type then picks the stage:
     * XiaomiOAuthResults with a token starts the profile call, which loops back here with a String
     * future, and any other non-null result is parsed as JSON into XiaoMiEntity and logged in.
     */
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {
        waitResultTask = new AsyncTask<Object, Void, V>() {
            // Set by doInBackground when getResult throws; onPostExecute reads it on the main
            // thread.
            Exception e;

            @Override
            protected void onPreExecute() {
                Log.e("", "td one and ... get no result :(");
            }

            @Override
            protected V doInBackground(Object[] objects) {
                try {

                    return future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                // Reached only after one of the three caught exceptions, so a null result with e
                // set means failure.
                return null;
            }

            @Override
            protected void onPostExecute(V v) {
                // Loading is hidden first and shown again only when the profile request starts, so
                // the indicator spans both stages.
                getMvpView().dismissLoading();
                if (v != null) {
                    if(v instanceof XiaomiOAuthResults) {
                        XiaomiOAuthResults results = (XiaomiOAuthResults) v;
                        // An empty access token ends the flow silently, with no state recorded and
                        // no toast.
                        if (!TextUtils.isEmpty(results.getAccessToken())) {
                            getMvpView().showLoading();
                            getXiaoMiUserinfo(results);
                        }
                    }else{
                        if (!TextUtils.isEmpty(v.toString())) {
                            XiaoMiEntity mxiaoMiEntity = JSONObject.parseObject(v.toString(),XiaoMiEntity.class);
                            getXiaoMiLogin(mxiaoMiEntity);
                        }
                    }
                } else if (this.e != null) {
                    Log.i("", "showResult   === " + this.e);
                    // A user cancel is recorded as ("2", "0") with the cancel message; any other
                    // exception is recorded as ("3", "0") with the failure message.
                    if (this.e instanceof OperationCanceledException) {
                        thirdLogininState("2", "0");// 用户点击取消
                        Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1238), Toast.LENGTH_SHORT).show();
                    } else {
                        thirdLogininState("3", "0"); // 第三方授权登录失败
                        Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1066), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result with no exception only logs, and loading is already hidden.
                    Log.e("", "one and ... get no result :(");
                }
            }
        };
        waitResultTask.execute();
    }


    /**
     * Calls the "/user/profile" open API with the token, MAC key and algorithm from the first
     * stage; its String result returns to waitAndShowFutureResult and takes the JSON branch.
     */
    private void getXiaoMiUserinfo(XiaomiOAuthResults results){
        XiaomiOAuthFuture<String> future1 = new XiaomiOAuthorize().callOpenApi(
                getMvpView().getContext(),
                Long.parseLong(getMetaValue("MI_APP_ID")),
                "/user/profile",
                results.getAccessToken(),
                results.getMacKey(),
                results.getMacAlgorithm());
        waitAndShowFutureResult(future1);
    }


    /**
     * Maps the profile onto the same bean the ShareSDK path uses. Sex is fixed at 3, the value
     * used for an unknown gender, and login type 6 is used. A null entity or data starts no login.
     */
    private void getXiaoMiLogin(XiaoMiEntity mxiaoMiEntity){
        if(mxiaoMiEntity != null && mxiaoMiEntity.getData() != null ){
            ThirdLoginUserinfoBean mQQInfoBean = new ThirdLoginUserinfoBean();
            mQQInfoBean.setHeadimgurl(mxiaoMiEntity.getData().getMiliaoIcon_90());
            mQQInfoBean.setNickname(mxiaoMiEntity.getData().getMiliaoNick());
            mQQInfoBean.setOpenid(mxiaoMiEntity.getData().getUserId());
            mQQInfoBean.setSex(3);
            loginByThird(mQQInfoBean,6);
        }

    }


    /**
     * Reads a string from the application's manifest meta-data. It returns null when the context
     * or key is null, when the package lookup fails, when there is no meta-data bundle, or when
     * the key is absent; Bundle.getString also returns null for a value stored as another type.
     */
    public static String getMetaValue(String metaKey) {
        Context context = MyApplication.getInstance().getApplicationContext();
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (null != ai) {
                bundle = ai.metaData;
            }
            if (null != bundle) {
                apiKey = bundle.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", "NameNotFoundException", e);
        }
        return apiKey;
    }

    /**
     * Receives ShareSDK outcomes for Weibo, QQ and WeChat. Completion goes on to
     * thirdLoginComplete. An error is recorded as ("3", "0") and a cancel as ("2", "0"), and both
     * toast and hide loading only while a view is attached.
     */
    private class ThirdLoginActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            thirdLoginComplete(platform);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            thirdLogininState("3", "0"); // 第三方授权登录失败
            if (isViewAttached()) {
                Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1066), Toast.LENGTH_SHORT).show();
                getMvpView().dismissLoading();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            thirdLogininState("2", "0");// 用户点击取消
            if (isViewAttached()) {
                Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1238), Toast.LENGTH_SHORT).show();
                getMvpView().dismissLoading();
            }
        }
    }

    /**
     * Success needs a non-empty user id, password and token together; otherwise the login is
     * recorded as failed ("3", "0") and onLoginFailed is called even though the request itself
     * succeeded.
     */
    private class OnNextListener implements LoadingObserver.ObserverOnNextListener<LoginService.ResultLoginService> {
        @Override
        public void observerOnNext(LoginService.ResultLoginService value) {
            // 成功处理
            V2UserInfo userInfo = value.getUserinfo();
            // These defaults mean a response without userinfo keeps an empty userId and so falls
            // to the failure branch.
            String userId = "";
            String gouhao="";
            String userName = "";
            ArrayList<String> game_icons = new ArrayList<String>();
            String avatar = "";
            String password = value.getPassword();
            String token = value.getToken();
            String accessToken = value.getAccessToken();
            String question_photo ="";
            if (userInfo != null) {
                userId = userInfo.getUser_id();
                userName = userInfo.getUsername();
                avatar = userInfo.getAvatar();
                game_icons = userInfo.getGame_icons();
                gouhao=userInfo.getGouhao();
                question_photo = userInfo.getQuestion_photo();
            }
            if (!userId.equalsIgnoreCase("") && password != null && !password.equalsIgnoreCase("") && token != null
                    && !token.equalsIgnoreCase("")) {
                // Login info and the cached user are stored before navigation, so the next screen
                // can read them.
                UserInfoUtils.setmQuestionPhoto(question_photo);
                MyApplication.getInstance().setLoginInfo(userId, userName, password,
                        token, accessToken, avatar, game_icons,gouhao);
                UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);

                // A first value of "0" marks an existing user: the account is updated, ("1", "2")
                // is recorded and the main screen opens. Any other value, including null or empty,
                // is treated as a new registration: ("1", "1") is recorded and the bind-game
                // screen opens.
                if (!TextUtils.isEmpty(value.getFirst()) && value.getFirst().equals("0")) {
                    // 老用户登录
                    MANService manService = MANServiceProvider.getService();
                    manService.getMANAnalytics().updateUserAccount(userId, userId);
                    thirdLogininState("1","2");
                    if (isViewAttached())getMvpView().toMain();
                } else {
                    // 新用户
                    MANService manService = MANServiceProvider.getService();
                    manService.getMANAnalytics().userRegister(userId);// 用户注册
                    thirdLogininState("1","1");
                    // 新用户 去完善信息
                    if (isViewAttached())getMvpView().toBindGame();
                }

            } else {
                thirdLogininState("3", "0");
                if (isViewAttached()) getMvpView().onLoginFailed();
            }

        }
    }

    /**
     * Every API error is recorded as a failed third-party login ("3", "0") and then passed to the
     * view if one is attached.
     */
    private class OnErrorListener implements LoadingObserver.ObserverOnErrorListener{
        @Override
        public void observerOnError(ApiException e) {
            //失败处理
            Log.e(TAG, "observerOnError");
            thirdLogininState("3", "0");

            if(isViewAttached()){
                getMvpView().onLoginError(e);
            }

        }
    }


    /**
     * Writes one state record through both recorders, tagged with mSelectType. The pairs used are
     * ("1", "1") new user, ("1", "2") existing user, ("2", "0") cancelled, and ("3", "0") failed.
     * Nothing is recorded without an attached view.
     */
    private void thirdLogininState(final String type, final String type2) {
        if (isViewAttached()) {
            ThirdLoginInStateAction mThirdLoginInStateAction = new ThirdLoginInStateAction(getMvpView().getContext());
            mThirdLoginInStateAction.setParams(mSelectType, type, type2);
            mThirdLoginInStateAction.onRecord();
            ThirdLoginInStateSelfAction mThirdLoginInStateSelfAction = new ThirdLoginInStateSelfAction(getMvpView().getContext());
            mThirdLoginInStateSelfAction.putParams(mSelectType, type, type2);
            mThirdLoginInStateSelfAction.onRecord();
        }
    }

    /**
     * Records the start of an attempt through the same two recorders, tagged only with
     * mSelectType.
     */
    private void thirdLoginin() {
        //AliAction
        if (isViewAttached()) {
            ThirdLogininAction mThirdLogininqq = new ThirdLogininAction(getMvpView().getContext());
            mThirdLogininqq.setParams(mSelectType);
            mThirdLogininqq.onRecord();
            //selfAction
            ThirdLogininSelfAction mThirdLogininSelfqq = new ThirdLogininSelfAction(getMvpView().getContext());
            mThirdLogininSelfqq.putParams(mSelectType);
            mThirdLogininSelfqq.onRecord();
        }

    }

    /**
     * 登录完成
     */
    private void thirdLoginComplete(Platform pf){
        String pfName = pf.getName();
        String nickName = pf.getDb().getUserName();
        String iconUrl = pf.getDb().getUserIcon();
        String gender = pf.getDb().getUserGender();
        String openId = pf.getDb().getUserId();

        // A missing openId is recorded as a failure ("3", "0"), but the toast reuses the string
        // shown for a cancel.
        if (TextUtils.isEmpty(openId)) {
            thirdLogininState("3", "0"); // 第三方授权登录失败
            Toast.makeText(getMvpView().getContext(), getMvpView().getContext().getString(R.string.a_1238), Toast.LENGTH_SHORT).show();
            getMvpView().dismissLoading();
        } else {
            ThirdLoginUserinfoBean mQQInfoBean = new ThirdLoginUserinfoBean();
            mQQInfoBean.setHeadimgurl(iconUrl);
            mQQInfoBean.setNickname(nickName);
            mQQInfoBean.setOpenid(openId);
            if ("m".equals(gender)) {
                mQQInfoBean.setSex(1);
            } else if ("f".equals(gender)) {
                mQQInfoBean.setSex(2);
            } else {
                mQQInfoBean.setSex(3);
            }
            if (pfName.equals(SinaWeibo.NAME)) {
                loginByThird(mQQInfoBean, 5);
            } else if (pfName.equals(QQ.NAME)) {
                loginByThird(mQQInfoBean, 3);
            } else if (pfName.equals(Wechat.NAME)) {
                loginByThird(mQQInfoBean, 4);
            }
        }
    }


}
