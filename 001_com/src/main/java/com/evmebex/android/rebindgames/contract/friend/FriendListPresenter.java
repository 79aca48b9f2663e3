package com.evmebex.android.rebindgames.contract.friend;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * The players a PUBG role played with.
 */
public interface FriendListPresenter extends MvpPresenter<FriendListView> {
    void loadFriends(String sourceId);

    void cancelRequestOnDestroy();
}
