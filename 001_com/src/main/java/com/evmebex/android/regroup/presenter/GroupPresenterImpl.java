package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupCompleteContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

/**
 * The completion screen's loads and changes of the new group; each loaded or changed group is
 * stored.
 */
public class GroupPresenterImpl extends MvpBasePresenter<GroupCompleteContract.GroupView> implements GroupCompleteContract.GroupPresenter {

    @Override
    public void loadGroupInfo(String groupId, String updateTime) {
        RegroupApi.getInstance().getGroupInfo(groupId, updateTime, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                store(result);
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
    public void modifyGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar) {
        RegroupApi.getInstance().modifyGroup(groupId, title, gameId, desc, verify, avatar, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                store(result);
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

    static void store(DBGroupInfoBean info) {
        if (info != null && info.getGroup_id() != null && info.getRole() >= 0) {
            GroupDbHelper.saveGroupInfo(info);
            GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(info));
        }
    }
}
