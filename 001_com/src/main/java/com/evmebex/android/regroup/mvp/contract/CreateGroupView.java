package com.evmebex.android.regroup.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * The create-group form.
 */
public interface CreateGroupView extends MvpView {

    /**
     * The server created the group; the avatar is uploaded next.
     */
    void onCreateGroupSuccess(DBGroupInfoBean groupInfo);

    /**
     * The group is complete with its avatar (or without it, when that could not be saved).
     */
    void onGroupCreated(DBGroupInfoBean groupInfo);

    void onCreateGroupError(String errorMsg);
}
