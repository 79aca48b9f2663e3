package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.ApplyPlayCompleteContract;

/**
 * Joins the official group of masters; the server adds the user and answers with the group.
 */
public class ApplyPlayCompletePresenter extends MvpBasePresenter<ApplyPlayCompleteContract.View> implements ApplyPlayCompleteContract.Presenter {

    @Override
    public void loadOfficialGroup() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadOfficialGroup(new LoadingObserver<DBGroupInfoBean>(getMvpView(), group -> {
                if (isViewAttached()) {
                    getMvpView().onGroupInfoLoaded(group);
                }
            }, null));
        }
    }
}
