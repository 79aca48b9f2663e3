package com.evmebex.android.me.presenter;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.SteamAccountContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;

/**
 * Loads the Steam account's games and unbinds the account.
 */
public class SteamAccountPresenter extends MvpBasePresenter<SteamAccountContract.SteamAccountView> implements SteamAccountContract.Presenter {

    @Override
    public void requestSteamInfo(String gameId, String heroId, int page) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getSteamInfo(gameId, heroId, page, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
                    @Override
                    public void observerOnNext(V2GameInfoResult result) {
                        if (isViewAttached()) {
                            getMvpView().onSteamInfoLoaded(result);
                        }
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showError(e.getErrorMsg());
                            getMvpView().onRequestError();
                        }
                    }
                }));
    }

    @Override
    public void unbindSteam(String gameId, String heroId) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().unbindGame(gameId, heroId, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
                    @Override
                    public void observerOnNext(V2GameInfoResult result) {
                        if (isViewAttached()) {
                            getMvpView().onUnbindSuccess(result);
                        }
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showError(e.getErrorMsg());
                            getMvpView().onRequestDone();
                        }
                    }
                }));
    }
}
