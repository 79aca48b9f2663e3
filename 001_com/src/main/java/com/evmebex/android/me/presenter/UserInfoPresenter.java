package com.evmebex.android.me.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.me.contract.PlayGameContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.bean.GodPlayPrice;

/**
 * Loads a master's games and call price for the profile's info tab.
 */
public class UserInfoPresenter extends MvpBasePresenter<PlayGameContract.PlayGameView> implements PlayGameContract.PlayGamePresenter {

    @Override
    public void loadPlayGames(int godId) {
        if (!isViewAttached()) {
            return;
        }
        FollowApi.getInstance().getGodPlayPrice(godId, System.currentTimeMillis() / 1000L,
                new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<GodPlayPrice>() {
                    @Override
                    public void observerOnNext(GodPlayPrice price) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (price == null || price.getUserPlayGameEntityList() == null || price.getUserPlayGameEntityList().isEmpty()) {
                            getMvpView().showEmptyView();
                        } else {
                            getMvpView().showPlayGames(price.getUserPlayGameEntityList());
                        }
                        if (price != null && price.getCall() != null) {
                            getMvpView().onCallInfo(price.getCall());
                        }
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showEmptyView();
                        }
                    }
                }));
    }
}
