package com.evmebex.android.gamearea.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.DiscountContract;
import com.evmebex.android.gamearea.entity.DiscountBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.List;

/**
 * Loads the discount columns of the game library. The columns of the last load are kept in the
 * preferences and shown first.
 */
public class DiscountPresenterImpl extends MvpBasePresenter<DiscountContract.DiscountView> implements DiscountContract.DiscountPresenter {
    private static final String KEY_DISCOUNTS = "game_library_discounts";

    private ApiRequest<List<DiscountBean>> request;

    @Override
    public void loadCachedDiscounts() {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), KEY_DISCOUNTS, "");
        if (StringUtils.isEmpty(json) || !isViewAttached()) {
            return;
        }
        try {
            List<DiscountBean> data = JSON.parseArray(json, DiscountBean.class);
            if (data != null && !data.isEmpty()) {
                getMvpView().showDiscounts(data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDiscounts() {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), data -> {
            if (data != null) {
                PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), KEY_DISCOUNTS, JSON.toJSONString(data));
            }
            if (isViewAttached()) {
                getMvpView().refreshDiscounts(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadDiscounts(request);
    }
}
