/*
 * Downloads bind-game config files from the CDN and reads a cached string by user and game. Each
 * bean in the list starts its own request on a fresh CdnRequest with the bind flag set. Every
 * finished download, success or failure, goes to the one caller listener together with the bean's
 * game id.
 */
package com.evmebex.android.gamearea.cdn;

import com.evmebex.android.gamearea.cdn.intf.IGameDataLoadChangeListener;

import java.io.File;
import java.util.List;

public class BindGameCconfigCdnDownload {

    /**
     * Looks up the string cached under the MD5 of uid followed by gameID, joined with no separator
     * and no version.
     */
    public String getCdnCache(String uid, String gameID) {
        CdnRequest cdnRequest = new CdnRequest();
        String[] cacheKeyparams = new String[2];
        cacheKeyparams[0] = uid;
        cacheKeyparams[1] = gameID;
        return cdnRequest.getCdnCache(cacheKeyparams);
    }

    public void downloadBindGameConfig(List<BindGameConfigCdnDownloadBean> bindGameCdnDownloadBeans, IGameDataLoadChangeListener<File> iGameAreaDataLoadChangeListener) {
        final IGameDataLoadChangeListener iGameDataLoadChangeListener = iGameAreaDataLoadChangeListener;
        int size = bindGameCdnDownloadBeans.size();
        for (int i = 0; i < size; i++) {
            BindGameConfigCdnDownloadBean bindGameCdnDownloadBean = bindGameCdnDownloadBeans.get(i);
            // A new CdnRequest per bean is needed because its download callbacks read that
            // request's own fields, which a shared instance would overwrite.
            CdnRequest cdnRequest = new CdnRequest();
            cdnRequest.setBindGame(true);
            // Both version arguments are null, so a fresh request keeps newVerNum null and a
            // success reports a null version.
            cdnRequest.requestGameConfigFile(bindGameCdnDownloadBean.getUrl(), bindGameCdnDownloadBean.getSignature(), null, null, new OnCdnRequestListener<File>() {
                @Override
                public void onSuccessed(File file, String gameId, String newVerNum) {
                    // A null file becomes a failure, with the version passed in the error-message
                    // slot.
                    if (file != null) {
                        if (iGameDataLoadChangeListener != null)
                            iGameDataLoadChangeListener.onSuccessed(file,gameId,newVerNum);
                    } else onFailed(gameId,newVerNum);
                }

                @Override
                public void onFailed(String gameId, String errorMsg) {
                    if (iGameDataLoadChangeListener != null)
                        iGameDataLoadChangeListener.onFailed(gameId,errorMsg);
                }
            }, bindGameCdnDownloadBean.getUid(), bindGameCdnDownloadBean.getGameId());
        }
    }
}
