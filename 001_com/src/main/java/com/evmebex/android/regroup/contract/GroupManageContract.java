package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * The manage screen of a group (avatar, name, topic, description, join verification).
 */
public interface GroupManageContract {

    interface View extends MvpView {

        /**
         * A change of the group was saved.
         */
        void onGroupRefreshed();

        void onGroupInfoLoaded(DBGroupInfoBean groupInfo);

        void onError(String msg);
    }

    interface Presenter extends MvpPresenter<View> {

        void requestGroupInfo(String groupId, String updateTime);

        void updateGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar);
    }
}
