package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.MasterCommentContract;
import com.evmebex.android.replay.entity.MasterCommentBean;

/**
 * Loads a page of a master's reviews.
 */
public class MasterCommentPresenterImpl extends MvpBasePresenter<MasterCommentContract.MasterCommentView>
        implements MasterCommentContract.MasterCommentPresenter {

    @Override
    public void fetchComments(String godId, int gameId, int page) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadComments(godId, gameId, page, new LoadingObserver<MasterCommentBean>(getMvpView(), bean -> {
                if (isViewAttached()) {
                    getMvpView().showComments(bean);
                }
            }, e -> {
                if (isViewAttached()) {
                    getMvpView().showLoadError();
                }
            }));
        }
    }
}
