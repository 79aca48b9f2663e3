package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupContract;

/**
 * The info screen's loads, and leaving (or, for the owner, dissolving) the group.
 */
public class JoinedGroupInfoPresenter extends MvpBasePresenter<GroupContract.View> implements GroupContract.Presenter {

    @Override
    public void loadGroupInfo(String groupId, String updateTime) {
        RegroupApi.getInstance().getGroupInfo(groupId, updateTime, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                GroupPresenterImpl.store(result);
                if (isViewAttached()) {
                    getMvpView().onGroupInfoLoaded(result == null || result.getGroup_id() == null ? null : result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onRequestFailed(GroupContract.REQUEST_INFO, message);
                }
            }
        });
    }

    @Override
    public void deleteGroup(String groupId) {
        RegroupApi.getInstance().quitGroup(groupId, new RegroupApi.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    getMvpView().onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                    getMvpView().onRequestFailed(GroupContract.REQUEST_DELETE, message);
                }
            }
        });
    }
}
