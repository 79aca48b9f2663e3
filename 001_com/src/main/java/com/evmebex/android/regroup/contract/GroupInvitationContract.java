package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Inviting friends into a group.
 */
public interface GroupInvitationContract {

    /** loadGroupMembers' type when the screen opens. */
    int LOAD_ON_OPEN = 1;
    /** loadGroupMembers' type after the invitations were sent. */
    int LOAD_AFTER_INVITE = 2;

    interface View extends MvpView {

        default void onEmptyHook() {
        }

        /**
         * The invitations were sent; the members are loaded again.
         */
        void refreshGroupInfo();

        /**
         * The members after the invitations were loaded; whether the invited are in depends on
         * the inviter's role and the group's verification.
         */
        void checkJoinPermission();

        void onGroupLoadFailed();

        /**
         * The members after the invitations are unchanged since the stored version.
         */
        void checkInviterRole();

        /**
         * The stored members changed; the friend list marks them again.
         */
        void reloadMembers();

        void onFailure(String msg);
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * Loads the members; version is the stored member version, or null. type is LOAD_ON_OPEN
         * or LOAD_AFTER_INVITE.
         */
        void loadGroupMembers(String groupId, String version, int type);

        /**
         * Invites the users, given as ids joined with commas.
         */
        void inviteFriends(String groupId, String userIds);
    }
}
