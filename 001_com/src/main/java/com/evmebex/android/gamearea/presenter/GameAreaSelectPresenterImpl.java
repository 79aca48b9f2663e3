package com.evmebex.android.gamearea.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.selectgame.GameAreaSelectPresenter;
import com.evmebex.android.gamearea.contract.selectgame.GameAreaSelectView;
import com.evmebex.android.gamearea.entity.GroupNameEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.List;

/**
 * Loads the game groups of the game picker. The groups of the last load are kept in the
 * preferences and shown first.
 */
public class GameAreaSelectPresenterImpl extends MvpBasePresenter<GameAreaSelectView> implements GameAreaSelectPresenter {
    private static final String KEY_GROUPS = "game_area_select_groups";

    private ApiRequest<List<GroupNameEntity>> request;

    @Override
    public void loadCachedGroups() {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), KEY_GROUPS, "");
        if (!isViewAttached()) {
            return;
        }
        List<GroupNameEntity> groups = null;
        try {
            groups = StringUtils.isEmpty(json) ? null : JSON.parseArray(json, GroupNameEntity.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The view asks the server when there is no cache.
        getMvpView().showCachedGroups(groups);
    }

    @Override
    public void requestGroups() {
        cancelRequestOnDestroy();
        request = new ApiRequest<>(getMvpView(), groups -> {
            if (groups != null) {
                PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), KEY_GROUPS, JSON.toJSONString(groups));
            }
            if (isViewAttached()) {
                getMvpView().showGroups(groups);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showMessage(e.getErrorMsg());
            }
        });
        GameAreaApi.getInstance().loadGameGroups(request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
