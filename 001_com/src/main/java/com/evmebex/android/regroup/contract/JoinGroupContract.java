package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

/**
 * Asking to join a group with a note.
 */
public interface JoinGroupContract {

    interface JoinGroupContractView extends MvpView {

        /**
         * The application was sent to the group's owner and admins.
         */
        void onApplySuccess();

        /**
         * The group lets anyone in, and the user joined at once.
         */
        void onGroupJoined(DBGroupBean group);

        void onApplyFailed(String errorMsg);
    }

    interface JoinGroupContractPresenter extends MvpPresenter<JoinGroupContractView> {

        void applyJoinGroup(String groupId, String message);
    }
}
