package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupManageContract;

/**
 * The manage screen's loads and changes; each loaded or changed group is stored.
 */
public class GroupManagePresenter extends MvpBasePresenter<GroupManageContract.View> implements GroupManageContract.Presenter {

    @Override
    public void requestGroupInfo(String groupId, String updateTime) {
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
                    getMvpView().onError(message);
                }
            }
        });
    }

    @Override
    public void updateGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar) {
        RegroupApi.getInstance().modifyGroup(groupId, title, gameId, desc, verify, avatar, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                GroupPresenterImpl.store(result);
                if (isViewAttached()) {
                    getMvpView().onGroupRefreshed();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onError(message);
                }
            }
        });
    }
}
