package com.evmebex.android.gamearea.contract.labelchild;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * One child label page of the game area: a paged mixed flow, shown from the cache first.
 */
public interface GameLabelChildView extends MvpView {

    /**
     * Items cached for the page's tag.
     */
    void onMixedFlowLoaded(List<MixedFlowEntity> items);

    /**
     * One page of the flow; null when the server has nothing.
     */
    void onGameAreaLoaded(GameAreaEntity areaEntity);

    void showLoadFailed();
}
