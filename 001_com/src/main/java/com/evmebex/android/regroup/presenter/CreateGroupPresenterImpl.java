package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.mvp.contract.CreateGroupPresenter;
import com.evmebex.android.regroup.mvp.contract.CreateGroupView;

/**
 * Creates the group, then sets the uploaded avatar. The created group is stored as the signed-in
 * user's own group, so it shows in "my groups" at once.
 */
public class CreateGroupPresenterImpl extends MvpBasePresenter<CreateGroupView> implements CreateGroupPresenter {

    @Override
    public void createGroup(String gameId, String title) {
        RegroupApi.getInstance().createGroup(gameId, title, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (result != null && result.getGroup_id() != null) {
                    GroupDbHelper.saveGroupInfo(result);
                    GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(result));
                }
                if (isViewAttached()) {
                    getMvpView().onCreateGroupSuccess(result == null || result.getGroup_id() == null ? null : result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onCreateGroupError(message);
                }
            }
        });
    }

    @Override
    public void updateGroupInfo(final String groupId, String title, String gameId, String desc, String verify, String avatar) {
        RegroupApi.getInstance().modifyGroup(groupId, title, gameId, desc, verify, avatar, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (result != null && result.getGroup_id() != null) {
                    GroupDbHelper.saveGroupInfo(result);
                    GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(result));
                }
                if (isViewAttached()) {
                    getMvpView().onGroupCreated(GroupDbHelper.getGroupInfo(groupId));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The group exists already; only the avatar was not set.
                if (isViewAttached()) {
                    getMvpView().onGroupCreated(GroupDbHelper.getGroupInfo(groupId));
                }
            }
        });
    }
}
