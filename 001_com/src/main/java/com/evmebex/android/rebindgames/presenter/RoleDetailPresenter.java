package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.RoleDetailContract;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;
import com.evmebex.android.rebindgames.model.GameModel;
import com.evmebex.android.utils.UserInfoUtils;

/**
 * Loads the page of a bound Honor of Kings role, and keeps the last one of each role.
 */
public class RoleDetailPresenter extends MvpBasePresenter<RoleDetailContract.View> implements RoleDetailContract.Presenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<WzryRoleDetail> request;

    private static String storeKey(String heroId) {
        return "wzry_detail_" + UserInfoUtils.getUserId() + "_" + heroId;
    }

    @Override
    public WzryRoleDetail getCachedRoleDetail(String heroId) {
        return model.stored(storeKey(heroId), WzryRoleDetail.class);
    }

    @Override
    public void requestRoleDetail(final String heroId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<WzryRoleDetail>(getMvpView()) {
            @Override
            void onData(WzryRoleDetail detail) {
                model.store(storeKey(heroId), detail);
                getMvpView().showRoleDetail(detail);
            }

            @Override
            void onFailed(Throwable e) {
                if (getCachedRoleDetail(heroId) == null) {
                    getMvpView().showEmptyState();
                }
            }
        };
        model.getWzryDetail(heroId, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
