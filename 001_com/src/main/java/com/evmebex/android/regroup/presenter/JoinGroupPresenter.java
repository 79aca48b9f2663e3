package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.JoinGroupContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

/**
 * Sends the application to join; where the group lets anyone in, the user is in at once and the
 * group is stored.
 */
public class JoinGroupPresenter extends MvpBasePresenter<JoinGroupContract.JoinGroupContractView> implements JoinGroupContract.JoinGroupContractPresenter {

    @Override
    public void applyJoinGroup(String groupId, String message) {
        RegroupApi.getInstance().joinGroup(groupId, message, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                if (result != null && result.getGroup_id() != null && result.getRole() >= 0) {
                    GroupPresenterImpl.store(result);
                    if (isViewAttached()) {
                        getMvpView().onGroupJoined(GroupDbHelper.getGroup(result.getGroup_id()));
                    }
                } else if (isViewAttached()) {
                    getMvpView().onApplySuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onApplyFailed(message);
                }
            }
        });
    }
}
