package com.evmebex.android.replay.contract.applyplay;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.replay.entity.UserGameEditData;

import java.util.List;

/**
 * The games a user may apply to be a master for, and the application of one game.
 */
public interface ApplyPlayView extends MvpView {
    void showGames(List<ApplyGameEntity> gameList);

    void handleEditData(UserGameEditData data);
}
