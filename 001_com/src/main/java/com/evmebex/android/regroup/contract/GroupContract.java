package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * The info screen of a group the user is in.
 */
public interface GroupContract {

    /** onRequestFailed's request type of loadGroupInfo. */
    int REQUEST_INFO = 1;
    /** onRequestFailed's request type of deleteGroup. */
    int REQUEST_DELETE = 2;

    interface View extends MvpView {

        void onGroupInfoLoaded(DBGroupInfoBean groupInfo);

        /**
         * The user left the group (the owner's group was dissolved).
         */
        void onDeleteSuccess();

        void onRequestFailed(int requestType, String msg);
    }

    interface Presenter extends MvpPresenter<View> {

        void loadGroupInfo(String groupId, String updateTime);

        /**
         * Leaves the group; for its owner this dissolves it.
         */
        void deleteGroup(String groupId);
    }
}
