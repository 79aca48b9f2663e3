package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameLabelContract;
import com.evmebex.android.gamearea.contract.labelchild.GameLabelChildView;
import com.evmebex.android.gamearea.contract.labelchild.GameLabelPresenter;
import com.evmebex.android.gamearea.dao.GameAreaDao;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the flow of one child label, page by page, for a label content page
 * (GameLabelContract.View) or a child label page (GameLabelChildView). The first page of each
 * label is kept (GameAreaDao), so it shows at once the next time.
 */
public class GameLabelPresenterImpl extends MvpBasePresenter<MvpView> implements GameLabelContract.Presenter, GameLabelPresenter {
    private boolean fromArea;
    private String gameId;
    private String tagId;
    private String childTagId;
    private ApiRequest<GameAreaEntity> request;

    @Override
    public void setFromArea(boolean fromArea) {
        this.fromArea = fromArea;
    }

    @Override
    public void setTagParams(String gameId, String tagId, String childTagId) {
        this.gameId = gameId;
        this.tagId = tagId;
        this.childTagId = childTagId;
        List<MixedFlowEntity> cached = loadCache(gameId, tagId, childTagId);
        if (cached != null && getMvpView() instanceof GameLabelContract.View) {
            ((GameLabelContract.View) getMvpView()).onEntitiesLoaded(cached);
        }
    }

    @Override
    public void setInitialData(String gameId, String tagId, String childTagId, List<MixedFlowEntity> entities) {
        saveCache(gameId, tagId, childTagId, entities);
    }

    @Override
    public void loadData(String gameId, String tagId, String childTagId, int page) {
        load(gameId, tagId, childTagId, page);
    }

    @Override
    public void cacheMixedFlow(String gameId, String tagId, String childTagId, List<MixedFlowEntity> items) {
        saveCache(gameId, tagId, childTagId, items);
    }

    @Override
    public void requestLabelData(String gameId, String tagId, String childTagId) {
        List<MixedFlowEntity> cached = loadCache(gameId, tagId, childTagId);
        if (cached != null && getMvpView() instanceof GameLabelChildView) {
            ((GameLabelChildView) getMvpView()).onMixedFlowLoaded(cached);
        }
    }

    @Override
    public void requestGameArea(String gameId, String tagId, String childTagId, int page) {
        load(gameId, tagId, childTagId, page);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void load(final String gameId, final String tagId, final String childTagId, final int page) {
        cancelRequestOnDestroy();
        request = new ApiRequest<>(getMvpView(), area -> {
            if (page <= 1 && area != null && area.getMixed_item() != null && !area.getMixed_item().isEmpty()) {
                saveCache(gameId, tagId, childTagId, area.getMixed_item());
            }
            MvpView view = getMvpView();
            if (view instanceof GameLabelContract.View) {
                ((GameLabelContract.View) view).onGameAreaLoaded(area);
            } else if (view instanceof GameLabelChildView) {
                ((GameLabelChildView) view).onGameAreaLoaded(area);
            }
        }, e -> {
            MvpView view = getMvpView();
            if (view instanceof GameLabelContract.View) {
                ((GameLabelContract.View) view).onLoadError();
            } else if (view instanceof GameLabelChildView) {
                ((GameLabelChildView) view).showLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadGameArea(gameId, tagId, childTagId, page, request);
    }

    private static String cacheKey(String gameId, String tagId, String childTagId) {
        return gameId + "_" + tagId + "_" + childTagId;
    }

    private static List<MixedFlowEntity> loadCache(String gameId, String tagId, String childTagId) {
        GameAreaEntity entity = GameAreaDao.loadGameArea(cacheKey(gameId, tagId, childTagId));
        List<MixedFlowEntity> items = entity == null ? null : entity.getMixed_item();
        return items == null || items.isEmpty() ? null : items;
    }

    private static void saveCache(String gameId, String tagId, String childTagId, List<MixedFlowEntity> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        GameAreaEntity entity = new GameAreaEntity();
        entity.setMixed_item(new ArrayList<>(items));
        GameAreaDao.saveGameArea(entity, cacheKey(gameId, tagId, childTagId));
    }

    @Override
    public void detachView() {
        cancelRequestOnDestroy();
        super.detachView();
    }
}
