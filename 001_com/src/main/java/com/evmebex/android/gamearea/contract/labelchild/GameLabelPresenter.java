package com.evmebex.android.gamearea.contract.labelchild;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface GameLabelPresenter extends MvpPresenter<MvpView> {

    /**
     * Caches items the page shows for the tag.
     */
    void cacheMixedFlow(String gameId, String tagId, String childTagId, List<MixedFlowEntity> items);

    /**
     * Shows the items cached for the tag, if any.
     */
    void requestLabelData(String gameId, String tagId, String childTagId);

    /**
     * Loads a page of the flow; page 1 replaces the cache.
     */
    void requestGameArea(String gameId, String tagId, String childTagId, int page);

    void cancelRequestOnDestroy();
}
