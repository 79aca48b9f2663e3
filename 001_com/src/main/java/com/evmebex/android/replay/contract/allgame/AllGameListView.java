package com.evmebex.android.replay.contract.allgame;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;

import java.util.List;

/**
 * The list of all games to pick masters from.
 */
public interface AllGameListView extends MvpView {
    void onGamesInfoLoaded(List<GamesInfoBatchGodAcceptBean> info);
}
