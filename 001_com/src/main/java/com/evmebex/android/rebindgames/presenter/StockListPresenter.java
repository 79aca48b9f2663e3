package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.stock.IStockListPresenter;
import com.evmebex.android.rebindgames.contract.stock.IStockListView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.model.GameModel;

public class StockListPresenter extends MvpBasePresenter<IStockListView> implements IStockListPresenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsInventoryBean> request;

    @Override
    public void loadStockList(String sourceId, int page) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsInventoryBean>(getMvpView()) {
            @Override
            void onData(JdqsInventoryBean inventory) {
                getMvpView().showInventory(inventory);
            }

            @Override
            void onFailed(Throwable e) {
                getMvpView().showEmpty();
            }
        };
        model.getInventory(sourceId, page, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
