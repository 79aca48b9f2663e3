package com.evmebex.android.regroup.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface CreateGroupPresenter extends MvpPresenter<CreateGroupView> {

    void createGroup(String gameId, String title);

    /**
     * Changes the given fields of the group; null fields stay as they are.
     */
    void updateGroupInfo(String groupId, String title, String gameId, String desc, String verify, String avatar);
}
