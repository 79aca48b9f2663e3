package com.evmebex.android.me.contract;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.bean.MyFollowAndComment;

/**
 * The roles card of the "me" page: bound roles and Steam account, and the followed and commented
 * games.
 */
public interface MyRoleContract {

    interface View extends MvpView {
        void showRoleInfo(V2GameInfoResult info);

        void onNoRoleData();

        void showFollowAndComment(MyFollowAndComment info);

        /**
         * Hides the game rows whose lists became empty.
         */
        void refreshEmptyRows();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * The bound roles from the server.
         */
        void loadRoles();

        /**
         * The bound roles kept from the last load, shown before the server answers.
         */
        void loadPrimaryData();

        void loadFollowAndComment();

        /**
         * Tidies the game rows once the lists on screen changed.
         */
        void loadSecondaryData();
    }
}
