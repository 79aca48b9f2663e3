package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;

/**
 * The page of a bound Honor of Kings role.
 */
public interface RoleDetailContract {

    interface View extends MvpView {
        void showRoleDetail(WzryRoleDetail detail);

        void showEmptyState();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * The page last loaded for the role, or null.
         */
        WzryRoleDetail getCachedRoleDetail(String heroId);

        void requestRoleDetail(String heroId);

        void cancelRequestOnDestroy();
    }
}
