package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.contract.JdqsModelContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;
import com.evmebex.android.rebindgames.model.GameModel;

/**
 * Loads the mode data of a PUBG data source for the mode data page.
 */
public class JdqsModelHistoryPresenter extends MvpBasePresenter<MvpView> implements JdqsModelContract.HistoryPresenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsModeDataBean> request;

    @Override
    public void loadModeData(String sourceId, boolean history) {
        if (!(getMvpView() instanceof JdqsModelContract.ModelDataView)) {
            return;
        }
        final JdqsModelContract.ModelDataView view = (JdqsModelContract.ModelDataView) getMvpView();
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsModeDataBean>(view) {
            @Override
            void onData(JdqsModeDataBean data) {
                view.showModeData(data);
            }

            @Override
            void onFailed(Throwable e) {
                view.showNetworkError();
            }
        };
        model.getModeData(sourceId, history, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
