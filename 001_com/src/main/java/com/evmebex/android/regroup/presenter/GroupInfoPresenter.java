package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupInfoContract;

/**
 * Saves one text of a group: its name, its description, or the user's name in it.
 */
public class GroupInfoPresenter extends MvpBasePresenter<GroupInfoContract.View> implements GroupInfoContract.Presenter {

    @Override
    public void modifyGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar) {
        RegroupApi.getInstance().modifyGroup(groupId, title, gameId, desc, verify, avatar, saved());
    }

    @Override
    public void modifyGroupTitle(String groupId, String alias) {
        RegroupApi.getInstance().setAlias(groupId, alias, saved());
    }

    private RegroupApi.Callback<DBGroupInfoBean> saved() {
        return new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (isViewAttached()) {
                    getMvpView().notifyModifyGroupInfo();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onModifyFailed(message);
                }
            }
        };
    }
}
