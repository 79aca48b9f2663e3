package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.contract.GroupInvitationContract;

/**
 * Loads a group's members for the invitation screen, so the friends already in it are marked,
 * and sends the invitations.
 */
public class GroupInvitationPresenter extends MvpBasePresenter<GroupInvitationContract.View> implements GroupInvitationContract.Presenter {

    @Override
    public void loadGroupMembers(final String groupId, String version, final int type) {
        RegroupApi.getInstance().getMembers(groupId, version, new RegroupApi.Callback<RegroupApi.MembersPage>() {
            @Override
            public void onSuccess(RegroupApi.MembersPage page) {
                boolean changed = page != null && page.getMembers() != null;
                if (changed) {
                    GroupMemberPresenter.storeMembers(groupId, page.getMembers(), page.getV());
                }
                if (!isViewAttached()) {
                    return;
                }
                if (type == GroupInvitationContract.LOAD_AFTER_INVITE) {
                    if (changed) {
                        getMvpView().checkJoinPermission();
                    } else {
                        getMvpView().checkInviterRole();
                    }
                } else if (changed) {
                    getMvpView().reloadMembers();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached() && type == GroupInvitationContract.LOAD_AFTER_INVITE) {
                    getMvpView().onGroupLoadFailed();
                }
            }
        });
    }

    @Override
    public void inviteFriends(String groupId, String userIds) {
        RegroupApi.getInstance().inviteFriends(groupId, userIds, new RegroupApi.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    getMvpView().refreshGroupInfo();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onFailure(message);
                }
            }
        });
    }
}
