/*
 * Drives the forgot-password screen: it requests a verification code for a phone number, then
 * sends that code with a new password and, on success, stores the returned login session and opens
 * the main screen. Both network callbacks are built in attachView, so requests go out only while a
 * view is attached. The phone and area code given to resetPassword are kept in fields and read
 * back by the reset callback to remember the login number. Each new request first cancels both
 * pending requests, so a code request and a reset never run side by side.
 */
package com.evmebex.android.relogins.presenter;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.LoginSetPasswordContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Map;

public class LoginSetPasswordPresenter extends MvpBasePresenter<LoginSetPasswordContract.IView> implements LoginSetPasswordContract.IPresenter {
    //验证码请求
    private LoadingObserver sendForgetCodeObserver;

    //忘记密码
    private LoadingObserver validateForgetCodeObserver;

    private RegisterAndLoginModel mModel;
    /**
     * Set by resetPassword and read in the reset callback; written to settings only when both this
     * and mAreaCode are non-empty.
     */
    private String mPhone;
    private String mAreaCode;
    private String mVerifyCode;

    public LoginSetPasswordPresenter() {
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(LoginSetPasswordContract.IView view) {
        super.attachView(view);

        // The callbacks are recreated on every attachView, so both observer fields stay null until
        // the first attach, which is why cancelRequest checks them for null.
        sendForgetCodeObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().onResetSuccess();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    // onCodeError runs for every failure, then error code -7 opens the confirm
                    // dialog, -85 shows the server message in a dialog, and any other code shows
                    // it as a plain error.
                    getMvpView().onCodeError();
                    if (e.getErrorCode() == -7) {
                        getMvpView().showConfirmDialog();
                    } else if (e.getErrorCode() == -85) {
                        getMvpView().showErrorDialog(e.getErrorMsg());
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }

                }
            }
        });

        validateForgetCodeObserver = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (isViewAttached() && value != null) {

                    V2UserInfo userInfo = value.getUserinfo();
                    // Empty defaults mean a reply without userinfo leaves userId empty, so the
                    // check below rejects it instead of logging in.
                    String userId = "";
                    String gouhao = "";
                    String username = "";
                    ArrayList<String> gameIcons = new ArrayList<>();
                    String avatar = "";
                    String password = value.getPassword();
                    String token = value.getToken();
                    String accessToken = value.getAccess_token();
                    String question_photo = "";
                    if (userInfo != null) {
                        userId = userInfo.getUser_id();
                        username = userInfo.getUsername();
                        avatar = userInfo.getAvatar();
                        gameIcons = userInfo.getGame_icons();
                        gouhao = userInfo.getGouhao();
                        question_photo = userInfo.getQuestion_photo();
                    }

                    // A session is accepted only when user id, password and token are all
                    // non-empty; otherwise a fixed error string is shown and nothing is stored.
                    if (userId.equalsIgnoreCase("") || password == null || password.equalsIgnoreCase("")
                            || token == null || token.equalsIgnoreCase("")) {
                        String errorMsg = getMvpView().getContext().getResources().getString(R.string.a_0340);
                        getMvpView().showError(errorMsg);
                        return;
                    }
                    // The analytics account is set from the same id that is stored in the session
                    // below.
                    updateUserAccount(userId);
                    //将用户相册缩略图的url存储起来
                    UserInfoUtils.setmQuestionPhoto(question_photo);

                    // Both parts must be non-empty, e.g. a phone set with an empty area code skips
                    // both writes and leaves any earlier saved number in place.
                    if (!StringUtils.isEmptyOrNull(mPhone) && !StringUtils.isEmptyOrNull(mAreaCode)) {
                        SettingUtil.write(getMvpView().getContext(), "login_phone_number", mPhone);
                        SettingUtil.write(getMvpView().getContext(), "phone_number_areacode", mAreaCode);
                    }
                    // The session is stored and the user info cached before gotoMain, so the main
                    // screen starts with the login already in place.
                    MyApplication.getInstance().setLoginInfo(userId, username, password, token, accessToken, avatar, gameIcons, gouhao);
                    UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(value.getUserinfo());
                    getMvpView().gotoMain();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    // Same error-code mapping as the code request, but without the onCodeError
                    // call.
                    if (e.getErrorCode() == -7) {
                        getMvpView().showConfirmDialog();
                    } else if (e.getErrorCode() == -85) {
                        getMvpView().showErrorDialog(e.getErrorMsg());
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest() {
        // Cancels both observers, so starting either request aborts the other if it is still
        // pending.
        if (sendForgetCodeObserver != null) {
            sendForgetCodeObserver.cancelRequest();
        }
        if (validateForgetCodeObserver != null) {
            validateForgetCodeObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void requestCode(String phone, int type) {
        // Does nothing without a view, since the observers exist only after attachView.
        if (isViewAttached()) {
            cancelRequest();
            mModel.sendForgetCode(phone, type, sendForgetCodeObserver);
        }
    }

    @Override
    public void resetPassword(String phone, String areaCode, String verifyCode, String password) {
        if (isViewAttached()) {
            cancelRequest();
            // Phone and area code are kept for the success callback; the server gets them joined
            // with no separator, e.g. area code "44" and phone "7700" give "447700".
            mPhone = phone;
            mAreaCode = areaCode;
            mModel.validateForgetCode(areaCode + phone, verifyCode, password, validateForgetCodeObserver);
        }
    }

    /**
     * 更新当前登录用户的ID
     */
    private void updateUserAccount(String userId) {
        // Reports the id as both the account name and the user id to the MAN analytics service.
        MANService service = MANServiceProvider.getService();
        service.getMANAnalytics().updateUserAccount(userId, userId);
    }
}
