package com.evmebex.android.regroup.presenter;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.contract.GroupMembersContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the inactive members of a group and removes one of them.
 */
public class GroupInactionMembersPresenter extends MvpBasePresenter<GroupMembersContract.View> implements GroupMembersContract.Presenter {

    @Override
    public void loadInactionMembers(String userId, String groupId) {
        RegroupApi.getInstance().getInactiveMembers(groupId, new RegroupApi.Callback<List<GroupInactionMembersEntity>>() {
            @Override
            public void onSuccess(List<GroupInactionMembersEntity> result) {
                if (isViewAttached()) {
                    getMvpView().showMembers(result == null ? new ArrayList<GroupInactionMembersEntity>() : result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().showMembers(new ArrayList<GroupInactionMembersEntity>());
                    getMvpView().showToast(message);
                }
            }
        });
    }

    @Override
    public void removeMember(String userId, String groupId, String memberId) {
        RegroupApi.getInstance().kickMember(groupId, memberId, new RegroupApi.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    getMvpView().handleRemoveSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                    getMvpView().showToast(message);
                }
            }
        });
    }
}
