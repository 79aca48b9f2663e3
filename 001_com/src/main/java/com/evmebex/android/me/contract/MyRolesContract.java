package com.evmebex.android.me.contract;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The user's roles to pick one from, e.g. to send as a card in a chat.
 */
public interface MyRolesContract {

    interface RolesView extends MvpView {
        void showRoles(List<V2GameInfoEntity> list);
    }

    interface Presenter extends MvpPresenter<RolesView> {
        /**
         * The roles kept on this device.
         */
        void loadRoles(String userId);

        /**
         * The roles from the server.
         */
        void refreshRoles(String userId);
    }
}
