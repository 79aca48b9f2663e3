package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.AboutPersonData;
import com.evmebex.android.replay.contract.AboutPersonContract;

/**
 * Loads a page of the users who ordered from the master.
 */
public class AboutPersonPresenterImpl extends MvpBasePresenter<AboutPersonContract.AboutPersonView>
        implements AboutPersonContract.AboutPersonPresenter {

    @Override
    public void loadAboutPersons(int page, int timeStamp) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadAboutPersons(page, timeStamp, new LoadingObserver<AboutPersonData>(getMvpView(), data -> {
                if (isViewAttached()) {
                    getMvpView().showAboutPersons(data);
                }
            }, null));
        }
    }
}
