package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The editor of one text of a group: its name, its description, or the user's name in it.
 */
public interface GroupInfoContract {

    interface View extends MvpView {

        void notifyModifyGroupInfo();

        void onModifyFailed(String errorMessages);
    }

    interface Presenter extends MvpPresenter<View> {

        void modifyGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar);

        /**
         * Sets the signed-in user's name in the group.
         */
        void modifyGroupTitle(String groupId, String alias);
    }
}
