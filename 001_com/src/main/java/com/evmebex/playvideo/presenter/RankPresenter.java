package com.evmebex.playvideo.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.playvideo.bean.RankUserBean;
import com.evmebex.playvideo.contract.RankContract;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads a master's gift rank.
 */
public class RankPresenter extends MvpBasePresenter<RankContract.IView> implements RankContract.IPresenter {

    @Override
    public void loadRankList(int godId, int gameId, int page) {
        PlayApi.getInstance().loadRankList(godId, gameId, page, new Observer<List<RankUserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<RankUserBean> list) {
                if (isViewAttached()) {
                    getMvpView().onRankListLoaded(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().onRankListFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
