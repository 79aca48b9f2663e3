package com.evmebex.android.rebindgames.contract.stock;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;

public interface IStockListView extends MvpView {
    void showInventory(JdqsInventoryBean inventoryBean);

    void showEmpty();
}
