package com.evmebex.android.relogins.presenter;

import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.XiaoMiEntity;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.FindThirdAccountContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Authorizes with a third-party platform and asks the server (/loyouser/findThirdAccount) which
 * account that identity belongs to.
 */
public class FindThirdAccountPresenter extends MvpBasePresenter<FindThirdAccountContract.View> implements FindThirdAccountContract.Presenter {

    private RegisterAndLoginModel mModel;
    private LoadingObserver observer;

    public FindThirdAccountPresenter() {
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(FindThirdAccountContract.View view) {
        super.attachView(view);
        observer = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (isViewAttached()) {
                    getMvpView().onPasswordValidated(value);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showError(e.getErrorMsg());
                    getMvpView().onValidateFailed();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void thirdPartyLogin(Fragment fragment, int type) {
        if (!isViewAttached()) {
            return;
        }
        String name;
        if (type == 1) {
            name = Wechat.NAME;
        } else if (type == 2) {
            name = QQ.NAME;
        } else {
            name = SinaWeibo.NAME;
        }
        Platform pf = ShareSDK.getPlatform(getMvpView().getContext(), name);
        if (type == 1 && !pf.isClientValid()) {
            getMvpView().showError(getMvpView().getContext().getString(R.string.a_1158));
            getMvpView().onValidateFailed();
            return;
        }
        pf.SSOSetting(false);
        pf.setPlatformActionListener(new AuthorizeListener());
        pf.authorize();
    }

    @Override
    public void xiaomiLogin() {
        if (!isViewAttached() || !(getMvpView().getContext() instanceof android.app.Activity)) {
            return;
        }
        final long appId = Long.parseLong(LoginAndRegisterSelectPresenter.getMetaValue("MI_APP_ID"));
        final XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                .setAppId(appId)
                .setRedirectUrl("http://app.example/user/loginExt")
                .setKeepCookies(false)
                .setNoMiui(false)
                .setSkipConfirm(false)
                .startGetAccessToken((android.app.Activity) getMvpView().getContext());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    XiaomiOAuthResults results = future.getResult();
                    if (results == null || TextUtils.isEmpty(results.getAccessToken())) {
                        return null;
                    }
                    return new XiaomiOAuthorize().callOpenApi(getMvpView().getContext(), appId, "/user/profile",
                            results.getAccessToken(), results.getMacKey(), results.getMacAlgorithm()).getResult();
                } catch (IOException e) {
                    return null;
                } catch (OperationCanceledException e) {
                    return null;
                } catch (XMAuthericationException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String profile) {
                XiaoMiEntity entity = TextUtils.isEmpty(profile) ? null : JSONObject.parseObject(profile, XiaoMiEntity.class);
                if (entity != null && entity.getData() != null) {
                    ThirdLoginUserinfoBean bean = new ThirdLoginUserinfoBean();
                    bean.setHeadimgurl(entity.getData().getMiliaoIcon_90());
                    bean.setNickname(entity.getData().getMiliaoNick());
                    bean.setOpenid(entity.getData().getUserId());
                    bean.setSex(3);
                    EventBus.getDefault().post(bean);
                } else if (isViewAttached()) {
                    getMvpView().onValidateFailed();
                }
            }
        }.execute();
    }

    @Override
    public void validateThirdAccount(ThirdLoginUserinfoBean userinfo, int type) {
        if (isViewAttached() && userinfo != null) {
            cancelRequest();
            mModel.findThirdAccount(userinfo.getOpenid(), type, observer);
        }
    }

    /**
     * ShareSDK reports the QQ result through the platform listener, so there is nothing to pass on.
     */
    @Override
    public void handleQqResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void cancelRequest() {
        if (observer != null) {
            observer.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    private class AuthorizeListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String openId = platform.getDb().getUserId();
            if (TextUtils.isEmpty(openId)) {
                onError(platform, i, null);
                return;
            }
            ThirdLoginUserinfoBean bean = new ThirdLoginUserinfoBean();
            bean.setOpenid(openId);
            bean.setNickname(platform.getDb().getUserName());
            bean.setHeadimgurl(platform.getDb().getUserIcon());
            String gender = platform.getDb().getUserGender();
            bean.setSex("m".equals(gender) ? 1 : "f".equals(gender) ? 2 : 3);
            EventBus.getDefault().post(bean);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (isViewAttached()) {
                getMvpView().showError(getMvpView().getContext().getString(R.string.a_1066));
                getMvpView().onValidateFailed();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (isViewAttached()) {
                getMvpView().showError(getMvpView().getContext().getString(R.string.a_1238));
                getMvpView().onValidateFailed();
            }
        }
    }
}
