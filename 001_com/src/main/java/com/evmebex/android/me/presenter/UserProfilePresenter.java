package com.evmebex.android.me.presenter;

import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.data.UserInfoLoader;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.base.UserSession;

/**
 * Loads a user's profile (/profile/query) for the profile page.
 */
public class UserProfilePresenter extends MvpBasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void fetchUserInfo(String userId) {
        load(userId, false);
    }

    @Override
    public void fetchUserInfoWithFeed(String userId) {
        load(userId, true);
    }

    private void load(String userId, final boolean withFeed) {
        if (!isViewAttached()) {
            return;
        }
        UserInfoLoader.getInstance().loadUserInfo(UserSession.getUserId(), UserSession.getToken(), userId,
                new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2UserInfoAndGameInfoListModle>() {
                    @Override
                    public void observerOnNext(V2UserInfoAndGameInfoListModle data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (withFeed) {
                            getMvpView().onUserInfoLoadedWithFeed(data);
                        } else {
                            getMvpView().onUserInfoLoaded(data);
                        }
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showError(e.getErrorMsg());
                            getMvpView().onDataEmpty();
                        }
                    }
                }));
    }
}
