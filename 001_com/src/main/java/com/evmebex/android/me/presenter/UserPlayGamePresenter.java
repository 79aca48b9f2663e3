package com.evmebex.android.me.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.me.contract.UserPlayGameContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.bean.GodPlayPrice;

/**
 * Loads the games a master plays.
 */
public class UserPlayGamePresenter extends MvpBasePresenter<UserPlayGameContract.View> implements UserPlayGameContract.Presenter {

    @Override
    public void loadGames(int godId) {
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
                        if (price != null && price.getUserPlayGameEntityList() != null) {
                            getMvpView().showGames(price.getUserPlayGameEntityList());
                        }
                        getMvpView().updateEmptyState();
                    }
                }, null));
    }
}
