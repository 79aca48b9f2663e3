package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.advert.AdvertListPresenter;
import com.evmebex.android.rebindgames.contract.advert.AdvertListView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsActivityBean;
import com.evmebex.android.rebindgames.model.GameModel;

public class AdvertListPresenterImpl extends MvpBasePresenter<AdvertListView> implements AdvertListPresenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsActivityBean> request;

    @Override
    public void loadActivity(String sourceId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsActivityBean>(getMvpView()) {
            @Override
            void onData(JdqsActivityBean bean) {
                getMvpView().showActivity(bean);
            }

            @Override
            void onFailed(Throwable e) {
                getMvpView().showNoData();
            }
        };
        model.getActivities(sourceId, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
