package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * The screen shown after a group was created.
 */
public interface GroupCompleteContract {

    interface GroupView extends MvpView {

        void onGroupInfoLoaded(DBGroupInfoBean groupInfo);

        void onError(String content);

        /**
         * A change of the group was saved.
         */
        void onGroupRefreshed();
    }

    interface GroupPresenter extends MvpPresenter<GroupView> {

        void loadGroupInfo(String groupId, String updateTime);

        void modifyGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar);
    }
}
