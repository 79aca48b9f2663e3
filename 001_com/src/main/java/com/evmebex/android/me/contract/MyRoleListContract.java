package com.evmebex.android.me.contract;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The list of the user's bound roles, where a role can be unbound.
 */
public interface MyRoleListContract {

    interface RoleListView extends MvpView {
        void onRolesLoaded(List<V2GameInfoEntityModel> list);

        /**
         * The role at position was unbound; result holds the roles that stay bound.
         */
        void onRoleRemoved(V2GameInfoResult result, int position, String message);
    }

    interface Presenter extends MvpPresenter<RoleListView> {
        void loadRoles(String userId);

        void relieveRole(String gameId, String roleId, int type);
    }
}
