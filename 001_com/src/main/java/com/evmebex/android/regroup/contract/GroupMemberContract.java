package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The member list of a group with the owner's and admins' actions.
 */
public interface GroupMemberContract {

    /** onActionDone's types, the same as the screen's member actions. */
    int ACTION_ADD_ADMIN = 2;
    int ACTION_REMOVE_ADMIN = 3;
    int ACTION_KICK = 4;

    interface MemberView extends MvpView {

        /**
         * The members were stored; the list is built again from the database.
         */
        void onLoadSuccess();

        void onActionDone(int type);

        void onActionFailed(int type, String message);

        void showEmptyState();
    }

    interface Presenter extends MvpPresenter<MemberView> {

        void requestMembers(String groupId, String version);

        void addAdmin(String groupId, String userId);

        void removeAdmin(String groupId, String userId);

        void kickMember(String groupId, String userId);

        /**
         * Loads the group's info again and stores it.
         */
        void refreshGroup(String groupId, String updateTime);
    }
}
