package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.MasterDetailsContract;
import com.evmebex.android.replay.entity.MasterDetailsEntity;

/**
 * Loads a master's profile for one game.
 */
public class MasterDetailsPresenter extends MvpBasePresenter<MasterDetailsContract.DetailsView> implements MasterDetailsContract.Presenter {

    @Override
    public void loadMasterDetails(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadMasterDetails(json, new LoadingObserver<MasterDetailsEntity>(getMvpView(), entity -> {
                if (isViewAttached()) {
                    getMvpView().showMasterDetails(entity);
                }
            }, null));
        }
    }
}
