/*
 * Downloads one file from a CDN URL, checks its MD5 against a given signature and hands the result
 * to a listener. A request stores signature, versions, game id, cache-key parts and listener in
 * fields, then starts the download. The download callbacks read those fields later, so one
 * instance serves one request at a time. The game-area path reads the verified file into a string,
 * caches it under a key built from the key parts plus the new version, and reports the text. The
 * game-config path reports the verified File itself and caches nothing.
 */
package com.evmebex.android.gamearea.cdn;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.update.DownloadFileBean;
import com.evmebex.android.common.update.UpdateDownloadListener;
import com.evmebex.android.common.update.UpdateDownloadRequest;
import com.evmebex.android.common.update.UpdateManager;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.widget.photoview.log.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CdnRequest {

    private String[] cacheKeyparams;
    private String newVerNum;
    private String currVerNum;
    private boolean isLoadMore = false;
    private boolean isBindGame = false;
    /**
     * Prefix for temporary download names; it is mixed with the current time before hashing, so
     * downloads started in different milliseconds get different names.
     */
    private static String FILE_NAME = "game_area_cdn_data_temp";
    private OnCdnRequestListener onCdnRequestListener;
    private OnCdnRequestNotifyListener onCdnRequestNotifyListener;
    private String signature;
    private String gameId;

    /**
     * Hashes the key parts joined with no separator; to find an entry written by saveCache, the
     * last part must be the version it was saved under.
     */
    public String getCdnCache(String... cacheKeyparams) {
        String key = MD5Util.getMD5String(stringArray2String(cacheKeyparams));
        Log.e("getCdnCache", "cacheKey=" +key);
        return (String) CdnCacheManager.getInstance().getCdnCache(key);
    }

    public void requestCDNDataNotify(String cdnUrl, String signature, String currVerNum, String newVerNum, OnCdnRequestNotifyListener onCdnRequestNotifyListener, String... cacheKeyparams) {
        requestCDNData(cdnUrl, signature, currVerNum, newVerNum, null, cacheKeyparams);
    }


    /**
     * Records request state and starts nothing. A null version leaves its field unchanged, so on a
     * new instance it stays null. cacheKeyparams must hold at least two entries, because index 1
     * is read as the game id.
     */
    private void requestCDNData(String cdnUrl, String signature, String currVerNum, String newVerNum, OnCdnRequestListener onCdnRequestListener, String... cacheKeyparams) {
        if (newVerNum != null)
            this.newVerNum = newVerNum;
        if (currVerNum != null)
            this.currVerNum = currVerNum;
        this.signature = signature;
        this.cacheKeyparams = cacheKeyparams;
        this.onCdnRequestListener = onCdnRequestListener;
        if (cacheKeyparams[1] != null)
            this.gameId = cacheKeyparams[1];
    }

    /**
     * State is stored before the download starts so the callbacks see it; the second key part
     * becomes the game id reported to the listener.
     */
    public void requestGameAreaFile(String cdnUrl, String signature, String currVerNum, String newVerNum, OnCdnRequestListener onCdnRequestListener, String... cacheKeyparams) {
        requestCDNData(cdnUrl, signature, currVerNum, newVerNum, onCdnRequestListener, cacheKeyparams);
        downloadGameAreaFileFromCdn(MyApplication.appContext, cdnUrl);
    }

    /**
     * Same flow for config files, which are verified and handed back as a File instead of being
     * cached.
     */
    public void requestGameConfigFile(String cdnUrl, String signature, String currVerNum, String newVerNum, OnCdnRequestListener onCdnRequestListener, String... cacheKeyparams) {
        requestCDNData(cdnUrl, signature, currVerNum, newVerNum, onCdnRequestListener, cacheKeyparams);
        downloadGameConfigFileFromCdn(MyApplication.appContext, cdnUrl);
    }

    private DownloadFileBean downloadFileFromCdn(String url) {
        LogManager.getLogger().d(TAG, "downloadFileFromCdn url =" + url);
        // The name is the MD5 of the prefix plus the current millis, and the file goes in an
        // evmebex folder under external storage.
        String fileName = MD5Util.getMD5String(FILE_NAME + System.currentTimeMillis());
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "evmebex" + File.separator + fileName;
        LogManager.getLogger().d(TAG, "ffilePath = " + filePath);
        DownloadFileBean downloadFileBean = new DownloadFileBean();
        downloadFileBean.setFileLength(0L);
        downloadFileBean.setFileName(fileName);
        downloadFileBean.setFilePath(filePath);
        downloadFileBean.setDownloadURL(url);
        return downloadFileBean;
    }

    public void downloadGameAreaFileFromCdn(Context context, String url) {
        DownloadFileBean downloadFileBean = downloadFileFromCdn(url);
        UpdateManager.getInstance().startDownloads(context, downloadFileBean, new UpdateDownloadListener() {
            @Override
            public void onStarted() {
                LogManager.getLogger().d(TAG, "file download onStarted");
            }

            @Override
            public void onProgressChanged(int i, DownloadFileBean downloadFileBean) {
                LogManager.getLogger().d(TAG, "file download onProgressChanged");
            }

            @Override
            public void onFinished(int completeSize, DownloadFileBean downloadFileBean) {
                // With no listener nothing is verified, cached or reported.
                if (onCdnRequestListener != null) {
                    String contentStr = "";
                    // An empty download skips verification and leaves contentStr empty, which
                    // counts as failure; failure passes currVerNum in the error-message slot.
                    if (completeSize > 0) {
                        contentStr = fileVerification(new File(downloadFileBean.getFilePath()), signature);
                    }
                    if (TextUtils.isEmpty(contentStr)) {
                        onCdnRequestListener.onFailed(gameId,currVerNum);
                    } else {
                        // The text is cached under the key parts plus newVerNum before the
                        // listener is told.
                        saveCache(cacheKeyparams, newVerNum, contentStr);
                        onCdnRequestListener.onSuccessed(contentStr,gameId,newVerNum);
                    }
                }
            }

            @Override
            public void onFailure(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean downloadFileBean) {
                LogManager.getLogger().d(TAG, "file download onFailure");
                if (onCdnRequestListener != null)
                    onCdnRequestListener.onFailed(gameId,currVerNum);
            }
        });
    }

    public void downloadGameConfigFileFromCdn(Context context, String url) {
        DownloadFileBean downloadFileBean = downloadFileFromCdn(url);
        UpdateManager.getInstance().startDownloads(context, downloadFileBean, new UpdateDownloadListener() {
            @Override
            public void onStarted() {
                LogManager.getLogger().d(TAG, "file download onStarted");
            }

            @Override
            public void onProgressChanged(int i, DownloadFileBean downloadFileBean) {
                LogManager.getLogger().d(TAG, "file download onProgressChanged");
            }

            @Override
            public void onFinished(int completeSize, DownloadFileBean downloadFileBean) {
                if (onCdnRequestListener != null) {
                    File downloadFile = null;
                    // Zero bytes, or an MD5 that differs from signature, both leave downloadFile
                    // null and report failure.
                    if (completeSize > 0) {
                        downloadFile = new File(downloadFileBean.getFilePath());
                        if (!verication(downloadFile, signature)) {
                            downloadFile = null;
                        }
                    }
                    if (downloadFile == null) {
                        onCdnRequestListener.onFailed(gameId,"downloadFile==null");
                    } else {
                        onCdnRequestListener.onSuccessed(downloadFile,gameId,newVerNum);
                    }
                }
            }

            @Override
            public void onFailure(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean downloadFileBean) {
                if (onCdnRequestListener != null)
                    onCdnRequestListener.onFailed(gameId,"CDN downLoad failed");
            }
        });
    }

    /**
     * An empty string means failure to the caller: a signature mismatch, a read error or a file
     * with no text all give it.
     */
    private String fileVerification(File file, String signature) {
        return verication(file, signature) ? parsingFileToString(file) : "";
    }

    /**
     * Exact, case-sensitive compare of the file's MD5 with signature, so the signature must use
     * the same format that MD5Util.getMD5 returns.
     */
    private boolean verication(File file, String signature) {
        String fileMD5Value = MD5Util.getMD5(file);
        return fileMD5Value.equals(signature);
    }

    private String parsingFileToString(File file) {
        String fileContent = "";
        // Lines are joined with no separator, so line breaks are dropped; the file is deleted only
        // after a full read, and any exception yields an empty string.
        try (BufferedReader bufReader = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String temp;
            while ((temp = bufReader.readLine()) != null) {
                sb.append(temp);
            }
            file.delete();
            fileContent = sb.toString();
        } catch (Exception e) {
        }
        return fileContent;
    }

    /**
     * Any entry under the key is removed before adding, so the new content replaces the old.
     */
    private void saveCache(String[] cacheKeyparams, String newVerNum, String content) {
        String cacheKey = getCacheKey(cacheKeyparams, newVerNum);
        CdnCacheManager.getInstance().removeCdnCache(cacheKey);
        CdnCacheManager.getInstance().addCdnCache(cacheKey, content);
    }

    private String getCache(String[] cacheKeyparams, String newVerNum) {
        String cacheKey = getCacheKey(cacheKeyparams, newVerNum);
        return (String) CdnCacheManager.getInstance().getCdnCache(cacheKey);
    }

    /**
     * For example, parts {"u1","g7"} with version "5" hash the string "u1g75", the same key that
     * getCdnCache builds from parts u1, g7, 5.
     */
    private String getCacheKey(String[] cacheKeyparams, String newVerNum) {
        String newArray = stringArray2String(cacheKeyparams);
        return MD5Util.getMD5String(newArray + newVerNum);
    }

    /**
     * A null element appends as the text null.
     */
    private String stringArray2String(String[] str) {
        int length = str.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(str[i]);
        }
        return sb.toString();
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public boolean isBindGame() {
        return isBindGame;
    }

    public void setBindGame(boolean bindGame) {
        isBindGame = bindGame;
    }

    private static final String TAG = CdnRequest.class.getName();
}
