package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameLibrarySaleContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.project.prefs.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Loads the coming-soon label of the game library page by page: a flow ("mixed_item") and the
 * games on sale soon ("sale_list"). The first page is kept in the preferences and shown first.
 */
public class GameLibrarySalePresenter extends MvpBasePresenter<GameLibrarySaleContract.View> implements GameLibrarySaleContract.Presenter {
    private static final String KEY_CACHE = "game_library_sale";

    private final Gson gson = new Gson();
    private ApiRequest<Map<String, Object>> request;

    @Override
    public void loadCache() {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), KEY_CACHE, "");
        if (StringUtils.isEmpty(json) || !isViewAttached()) {
            return;
        }
        try {
            Map<String, Object> data = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            getMvpView().onCacheLoaded(flow(data), saleList(data));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(final int page) {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), data -> {
            if (page <= 1 && data != null) {
                PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), KEY_CACHE, gson.toJson(data));
            }
            if (isViewAttached()) {
                getMvpView().onDataLoaded(flow(data), saleList(data));
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadLibrarySale(page, request);
    }

    private List<MixedFlowEntity> flow(Map<String, Object> data) {
        Object value = data == null ? null : data.get("mixed_item");
        return value == null ? null : gson.<List<MixedFlowEntity>>fromJson(gson.toJson(value), new TypeToken<List<MixedFlowEntity>>() {
        }.getType());
    }

    private List<GameEntity> saleList(Map<String, Object> data) {
        Object value = data == null ? null : data.get("sale_list");
        return value == null ? null : gson.<List<GameEntity>>fromJson(gson.toJson(value), new TypeToken<List<GameEntity>>() {
        }.getType());
    }

    @Override
    public void detachView() {
        if (request != null) {
            request.cancel();
        }
        super.detachView();
    }
}
