/*
 * Checks a phone number with the server and, from the reply, sends the user either to set a new
 * password or to enter an existing one. Failures become an exit confirmation, a message dialog or
 * a plain error. The single observer is built in attachView and reused by each checkPhoneNumber
 * call after the previous request is cancelled.
 */
package com.evmebex.android.relogins.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.LoginValidateContract;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;

import java.util.Map;

public class LoginValidatePhonePresenter extends MvpBasePresenter<LoginValidateContract.View> implements LoginValidateContract.Presenter {

    private LoadingObserver observer;

    private RegisterAndLoginModel mModel;

    public LoginValidatePhonePresenter(){
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(LoginValidateContract.View view) {
        super.attachView(view);
        observer = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()&&value!=null) {
                    //手机验证成功
                    //login_type 1：是设置密码 2：是输入密码
                     int login_type= (int) Double.parseDouble(value.get("login_type").toString());
                    // Any type other than 1 or 2 leaves the screen as it is.
                    if (login_type == 1) {
                        //1:设置密码
                        getMvpView().navigateToSetPassword();
                    } else if (login_type == 2) {
                        //2：是输入密码
                        getMvpView().navigateToValidatePassword();
                    }
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if(isViewAttached()){
                    // -7 asks to confirm exit, -85 shows the server message in a dialog, and other
                    // codes show a plain error.
                    if (e.getErrorCode() == -7) {
                        getMvpView().showExitConfirmDialog();
                    } else if (e.getErrorCode() == -85) {
                        getMvpView().showMessageDialog(e.getErrorMsg());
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
        if(observer!=null){
            observer.cancelRequest();
        }
    }

    @Override
    public void checkPhoneNumber(String phoneNum) {
        if(isViewAttached()){
            // Cancels an earlier check so a stale reply cannot trigger navigation.
            cancelRequest();
            mModel.loginValidatePhone(phoneNum,observer);
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }
}
