package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.DiscountChildContract;
import com.evmebex.android.gamearea.entity.DiscountChildBean;
import com.evmebex.android.gamearea.entity.GameColumn;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the games of one discount column, page by page.
 */
public class DiscountChildPresenter extends MvpBasePresenter<DiscountChildContract.View> implements DiscountChildContract.Presenter {
    private ApiRequest<DiscountChildBean> request;

    @Override
    public void loadColumnGames(final String columnId, final String columnName, int page) {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), bean -> {
            // A reply without its column keeps the name the screen was opened with.
            if (bean != null && bean.getColumn() == null) {
                GameColumn column = new GameColumn();
                column.setColumn_name(columnName);
                bean.setColumn(column);
            }
            if (isViewAttached()) {
                getMvpView().showDiscountChildList(bean);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadError();
            }
        });
        GameAreaApi.getInstance().loadDiscountColumn(columnId, page, request);
    }
}
