package com.evmebex.android.regroup.contract.card;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface GroupCardPresenter extends MvpPresenter<GroupCardView> {

    /**
     * Loads the group; updateTime is the stored version, or null for the whole info.
     */
    void loadGroupInfo(String groupId, String updateTime);

    void joinGroup(String groupId, String message);
}
