package com.evmebex.android.gamearea.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameLibraryRecContract;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the recommended label of the game library page by page. The first page of each label is
 * kept in the preferences and shown first.
 */
public class GameLibraryRecPresenter extends MvpBasePresenter<GameLibraryRecContract.View> implements GameLibraryRecContract.Presenter {
    private static final String KEY_CACHE = "game_library_rec_";

    private ApiRequest<List<LibraryEntity>> request;

    @Override
    public void loadCache(String labelName, String labelTag) {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), KEY_CACHE + labelTag, "");
        if (StringUtils.isEmpty(json) || !isViewAttached()) {
            return;
        }
        try {
            List<LibraryEntity> list = JSON.parseArray(json, LibraryEntity.class);
            if (list != null && !list.isEmpty()) {
                getMvpView().onCacheLoaded(list);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(String labelName, final String labelTag, int page) {
        cancel();
        request = new ApiRequest<>(getMvpView(), list -> {
            if (list == null || list.isEmpty()) {
                if (isViewAttached()) {
                    getMvpView().onNoData();
                }
                return;
            }
            PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), KEY_CACHE + labelTag, JSON.toJSONString(list));
            if (isViewAttached()) {
                getMvpView().onDataLoaded(list);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadLibraryRec(labelTag, page, request);
    }

    @Override
    public void loadMoreData(String labelName, String labelTag, int page) {
        cancel();
        request = new ApiRequest<>(getMvpView(), list -> {
            if (isViewAttached()) {
                getMvpView().onDataLoaded(list == null ? new ArrayList<LibraryEntity>() : list);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadLibraryRec(labelTag, page, request);
    }

    private void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void detachView() {
        cancel();
        super.detachView();
    }
}
