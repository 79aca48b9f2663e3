/*
 * Fetches game-area JSON from the CDN and turns it into GameAreaEntity objects for a caller
 * listener. downloadFirstPage starts one request per bean, and currentPageLoadMore starts one for
 * a single bean. Both use a fresh CdnRequest keyed by uid and game id, and both parse the returned
 * text the same way. Text that fails to parse is reported as a failure with the message
 * JsonException, and getCdnCache reads back text cached by an earlier download.
 */
package com.evmebex.android.gamearea.cdn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.cdn.intf.IGameDataLoadChangeListener;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.widget.photoview.log.LogManager;

import java.util.List;

public class GameAreaCdnDownload {

    public GameAreaCdnDownload() {

    }

    /**
     * The key is uid, game id and version joined, so passing the version saved with a download
     * finds it: uid u1, game g7, version 5 hits the entry stored for u1 and g7 at version 5. A
     * miss gives null through parseContent.
     */
    public GameAreaEntity getCdnCache(String uid, String gameID, String currVersion) {
        CdnRequest cdnRequest = new CdnRequest();
        String[] cacheKeyparams = new String[3];
        cacheKeyparams[0] = uid;
        cacheKeyparams[1] = gameID;
        cacheKeyparams[2] = currVersion;
        return parseContent(cdnRequest.getCdnCache(cacheKeyparams));
    }

    public void downloadFirstPage(List<GameAreaCdnDownloadBean> gameAreaCdnDownloadBeans, IGameDataLoadChangeListener<GameAreaEntity> iGameAreaDataLoadChangeListener) {
        final IGameDataLoadChangeListener iGameDataLoadChangeListener = iGameAreaDataLoadChangeListener;
        int size = gameAreaCdnDownloadBeans.size();
        for (int i = 0; i < size; i++) {
            GameAreaCdnDownloadBean gameAreaCdnDownloadBean = gameAreaCdnDownloadBeans.get(i);
            // A fresh request per bean, since callbacks read per-request fields; results arrive
            // separately, one callback per bean.
            CdnRequest cdnRequest = new CdnRequest();
            cdnRequest.setLoadMore(false);
            cdnRequest.requestGameAreaFile(gameAreaCdnDownloadBean.getUrl(), gameAreaCdnDownloadBean.getSignature(), gameAreaCdnDownloadBean.getCurrentVer(), gameAreaCdnDownloadBean.getNewVer(), new OnCdnRequestListener<String>() {
                @Override
                public void onSuccessed(String contentStr, String gameId, String newVerNum) {
                    GameAreaEntity gameAreaEntity = parseContent(contentStr);
                    if (gameAreaEntity != null) {
                        if (iGameDataLoadChangeListener != null)
                            iGameDataLoadChangeListener.onSuccessed(gameAreaEntity, gameId, newVerNum);
                    } else onFailed(gameId, "JsonException");
                }

                // Download-stage failures arrive here with the current version in errorMsg, parse
                // failures with JsonException.
                @Override
                public void onFailed(String gameId, String errorMsg) {
                    if (iGameDataLoadChangeListener != null)
                        iGameDataLoadChangeListener.onFailed(gameId, errorMsg);
                }
            }, gameAreaCdnDownloadBean.getUid(), gameAreaCdnDownloadBean.getGameId());
        }
    }

    public void currentPageLoadMore(GameAreaCdnDownloadBean gameAreaCdnDownloadBean, IGameDataLoadChangeListener<GameAreaEntity> iGameAreaDataLoadChangeListener) {
        final IGameDataLoadChangeListener iGameDataLoadChangeListener = iGameAreaDataLoadChangeListener;
        CdnRequest cdnRequest = new CdnRequest();
        // Differs from the first-page path only in the load-more flag, the single bean and a log
        // line on failure.
        cdnRequest.setLoadMore(true);
        cdnRequest.requestGameAreaFile(gameAreaCdnDownloadBean.getUrl(), gameAreaCdnDownloadBean.getSignature(), gameAreaCdnDownloadBean.getCurrentVer(), gameAreaCdnDownloadBean.getNewVer(), new OnCdnRequestListener<String>() {
            @Override
            public void onSuccessed(String contentStr, String gameId, String newVerNum) {
                GameAreaEntity gameAreaEntity = parseContent(contentStr);
                if (gameAreaEntity != null) {
                    if (iGameDataLoadChangeListener != null)
                        iGameDataLoadChangeListener.onSuccessed(gameAreaEntity, gameId, newVerNum);
                } else onFailed(gameId, "JsonException");
            }

            @Override
            public void onFailed(String gameId, String errorMsg) {
                LogManager.getLogger().d("cdn_cache", " errorMsg ");
                if (iGameDataLoadChangeListener != null)
                    iGameDataLoadChangeListener.onFailed(gameId, errorMsg);
            }
        }, gameAreaCdnDownloadBean.getUid(), gameAreaCdnDownloadBean.getGameId());
    }

    /**
     * Only the top-level data object is mapped. Empty input gives null without parsing, and any
     * exception while reading data, such as a missing key or bad JSON, is logged and also gives
     * null.
     */
    private GameAreaEntity parseContent(String content) {
        GameAreaEntity gameAreaEntity = null;
        if(!StringUtils.isEmpty(content)) {
            try {
                JSONObject dataObject = JSON.parseObject(content).getJSONObject("data");
                gameAreaEntity = JSON.parseObject(dataObject.toString(), GameAreaEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getLogger().e("cdn_cache", "parseContent", e);
            }
        }
        return gameAreaEntity;
    }
}
