package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.jdqs.JdqsRecordPresenter;
import com.evmebex.android.rebindgames.contract.jdqs.JdqsRecordView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;
import com.evmebex.android.rebindgames.model.GameModel;

public class JdqsRecordPresenterImpl extends MvpBasePresenter<JdqsRecordView> implements JdqsRecordPresenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsMatchListBean> request;

    @Override
    public void loadMatchList(String sourceId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsMatchListBean>(getMvpView()) {
            @Override
            void onData(JdqsMatchListBean data) {
                getMvpView().showRecords(data);
            }

            @Override
            void onFailed(Throwable e) {
                getMvpView().showNoData();
            }
        };
        model.getMatchList(sourceId, null, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
