package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.card.GroupCardPresenter;
import com.evmebex.android.regroup.contract.card.GroupCardView;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

/**
 * Loads a group's card and joins an open group.
 */
public class GroupCardPresenterImpl extends MvpBasePresenter<GroupCardView> implements GroupCardPresenter {

    @Override
    public void loadGroupInfo(String groupId, String updateTime) {
        RegroupApi.getInstance().getGroupInfo(groupId, updateTime, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (isViewAttached()) {
                    getMvpView().onGroupInfoLoaded(result == null || result.getGroup_id() == null ? null : result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onGroupInfoLoaded(null);
                    getMvpView().showNotifyError(message);
                }
            }
        });
    }

    @Override
    public void joinGroup(String groupId, String message) {
        RegroupApi.getInstance().joinGroup(groupId, message, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (result != null && result.getGroup_id() != null && result.getRole() >= 0) {
                    GroupDbHelper.saveGroupInfo(result);
                    GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(result));
                    if (isViewAttached()) {
                        getMvpView().onGroupInfoLoaded(result);
                        getMvpView().sendGreetingMessage();
                    }
                } else if (isViewAttached()) {
                    getMvpView().onGroupInfoLoaded(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().showNotifyError(message);
                }
            }
        });
    }
}
