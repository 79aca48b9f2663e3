package com.evmebex.android.regroup.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.contract.GroupListContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a user's groups and stores them as that user's list; the view gets them owned first,
 * then administered, then joined.
 */
public class GroupListPresenter extends MvpBasePresenter<GroupListContract.IView> implements GroupListContract.IPresenter {

    @Override
    public void loadUserGroups(String userId, final String queryUserId) {
        RegroupApi.getInstance().getUserGroups(queryUserId, listCallback(queryUserId, false));
    }

    @Override
    public void syncMyGroups(final String userId, String hash) {
        RegroupApi.getInstance().getMyGroups(hash, listCallback(userId, true));
    }

    private RegroupApi.Callback<List<DBGroupBean>> listCallback(final String owner, final boolean mine) {
        return new RegroupApi.Callback<List<DBGroupBean>>() {
            @Override
            public void onSuccess(List<DBGroupBean> result) {
                store(owner, result, mine);
                if (!isViewAttached()) {
                    return;
                }
                List<DBGroupBean> owned = GroupDbHelper.getGroupsByRole(2, owner);
                List<DBGroupBean> administered = GroupDbHelper.getGroupsByRole(1, owner);
                List<DBGroupBean> joined = GroupDbHelper.getGroupsByRole(0, owner);
                List<DBGroupBean> all = new ArrayList<>(owned);
                all.addAll(administered);
                all.addAll(joined);
                if (all.isEmpty()) {
                    getMvpView().showEmpty();
                } else {
                    getMvpView().showGroups(all, owned.size(), administered.size(), joined.size());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onLoadFailed(message);
                }
            }
        };
    }

    /**
     * Replaces the stored list of the owner; the do-not-disturb setting, which only the device
     * keeps, stays with each group.
     */
    static void store(String owner, List<DBGroupBean> groups, boolean mine) {
        List<DBGroupBean> loaded = groups == null ? new ArrayList<DBGroupBean>() : groups;
        for (DBGroupBean group : loaded) {
            DBGroupBean stored = GroupDbHelper.getGroup(owner, group.getGroup_id());
            if (stored != null) {
                group.setMute(stored.getMute());
            }
        }
        GroupDbHelper.replaceGroups(owner, loaded);
        if (mine) {
            GroupDbHelper.saveCachedGroupString(owner, JSON.toJSONString(loaded));
        }
    }
}
