/*
 * Drives the last registration step. It sends the combined area code and phone number, the code,
 * the password and the game choices through the model, then turns the reply into a logged-in
 * session. attachView builds one LoadingObserver, and every call to registerValidateCode reuses
 * it, so attachView must run first or the model is handed a null observer. The phone number and
 * area code are kept in fields between the request and its reply so the success handler can save
 * them. On success the handler records analytics, stores login info, caches user and game data and
 * tells the view; on failure it shows the server message.
 */
package com.evmebex.android.rebindgames.presenter;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.selfaction.SignPasswordConfirmSelfAction;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.contract.FillOtherRegisterInfoContract;
import com.evmebex.android.rebindgames.entity.RegisterResultEntity;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;

import java.util.ArrayList;

public class FillOtherRegisterInfoPresenter extends MvpBasePresenter<FillOtherRegisterInfoContract.View> implements FillOtherRegisterInfoContract.Presenter {
    private BindGameModel mModel;
    /**
     * Created only in attachView and shared by every registration request; cancelRequest works on
     * this single instance.
     */
    private LoadingObserver<RegisterResultEntity> registerValidateObserver;
    /**
     * Set by registerValidateCode before each request and read back in the success handler; both
     * fields stay null until the first request.
     */
    private String phoneNumber;
    private String areaCode;

    public FillOtherRegisterInfoPresenter() {
        mModel = new BindGameModel();
    }

    @Override
    public void attachView(FillOtherRegisterInfoContract.View view) {
        super.attachView(view);
        registerValidateObserver = new LoadingObserver<>(getMvpView()
                , new LoadingObserver.ObserverOnNextListener<RegisterResultEntity>() {
            @Override
            public void observerOnNext(RegisterResultEntity registerResultEntity) {
                if (isViewAttached()) {
                    if (registerResultEntity != null) {
                        V2UserInfo userInfo = registerResultEntity.getUserinfo();
                        // The empty defaults make a reply without userinfo fail the check below
                        // and land in the error branch: with userinfo null, userId stays "" and
                        // the view shows the a_0332 message.
                        String userId = "";
                        String gouhao = "";
                        String userName = "";
                        ArrayList<String> game_icons = new ArrayList<>();
                        String avatar = "";

                        String password = registerResultEntity.getPassword();
                        String token = registerResultEntity.getToken();
                        String accessToken = registerResultEntity.getAccessToken();

                        if (userInfo != null) {
                            userId = userInfo.getUser_id();
                            userName = userInfo.getUsername();
                            avatar = userInfo.getAvatar();
                            game_icons = userInfo.getGame_icons();
                            gouhao = userInfo.getGouhao();
                        }
                        // Login goes ahead only when the user id, password and token are all
                        // non-empty; accessToken, avatar, gouhao and the game icons may be empty.
                        if (!userId.equalsIgnoreCase("") && password != null
                                && !password.equalsIgnoreCase("")
                                && token != null && !token.equalsIgnoreCase("")) {
                            MANService manService = MANServiceProvider.getService();
                            // 开启用户注册事件
                            manService.getMANAnalytics().userRegister(userId);
                            // Phone and area code are written only when both are non-empty, so a
                            // partial pair never replaces the saved login number.
                            if (!StringUtils.isEmptyOrNull(phoneNumber)
                                    && !StringUtils.isEmptyOrNull(areaCode)) {
                                SettingUtil.write(getMvpView().getContext(), "login_phone_number", phoneNumber);
                                SettingUtil.write(getMvpView().getContext(), "phone_number_areacode", areaCode);
                            }
                            MyApplication.getInstance().setLoginInfo(userId,
                                    userName, password, token, accessToken, avatar, game_icons, gouhao);
                            UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(registerResultEntity.getUserinfo());

                            // The game history from the reply is wrapped in a fresh GameInfo as
                            // its cdn value and cached under this user id.
                            GameInfo gameInfo = new GameInfo();
                            gameInfo.setCdn_value(registerResultEntity.getUser_game_history());
                            UserInfoAndGameInfoUtils.getInstance().setUserGameInCache(gameInfo, userId);

                            // Records the sign-password action with parameter "1" before the view
                            // hears of success.
                            signPassword();

                            getMvpView().registerValidateCodeSuccess();
                        } else {
                            getMvpView().showError(getMvpView().getContext().getResources().getString(R.string.a_0332));
                        }
                    }
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (isViewAttached()) {
                    // Failure records the same action as signPassword but with parameter "2", then
                    // shows the server's message.
                    SignPasswordConfirmSelfAction mSignPassword = new SignPasswordConfirmSelfAction(getMvpView().getContext());
                    mSignPassword.setParams("2");
                    mSignPassword.onRecord();
                    getMvpView().showError(apiException.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest() {
        // Null until attachView has run, so calling this earlier does nothing.
        if (registerValidateObserver != null) {
            registerValidateObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void registerValidateCode(String areaCode, String phoneNum, String code,
                                     String password, String wishGame, String registerUnSupportGameId,
                                     String bindId) {
        if (isViewAttached()) {
            // Cancels any pending request on the shared observer before that observer is reused
            // for this one.
            cancelRequest();
            phoneNumber = phoneNum;
            this.areaCode = areaCode;
            // The model receives area code and number joined with no separator, so "44" and
            // "7700900000" become "447700900000". The separate parts stored above are what the
            // success handler saves.
            mModel.registerValidateCode(areaCode + phoneNum, code, password, wishGame, registerUnSupportGameId, bindId, registerValidateObserver);
        }
    }

    /**
     * 签名密码
     */
    private void signPassword() {
        // Skips recording once the view is gone, since the action is built from the view's
        // context.
        if (isViewAttached()) {
            //签名密码 - 注册completion
            SignPasswordConfirmSelfAction mSignPassword = new SignPasswordConfirmSelfAction(getMvpView().getContext());
            mSignPassword.setParams("1");
            mSignPassword.onRecord();
        }
    }
}
