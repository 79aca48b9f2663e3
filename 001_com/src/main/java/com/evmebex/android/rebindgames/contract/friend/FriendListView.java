package com.evmebex.android.rebindgames.contract.friend;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;

public interface FriendListView extends MvpView {
    void showFriends(JdqsFriendEntity bean);

    void showNoData();
}
