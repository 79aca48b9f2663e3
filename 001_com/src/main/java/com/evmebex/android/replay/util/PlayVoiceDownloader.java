/*
 * Downloads voice clips for the play screens into the IM voice folder through a single shared
 * instance. download cancels any request still running, builds a timestamped file path and hands
 * the URL to HttpExecutor. The listener it creates reports Success with the file, or Fail with
 * null, to the callback of that call. A successful download also saves the file's path in
 * preferences under the URL and file name joined by "-". release drops the instance and the
 * callback, after which results of a running request are no longer reported.
 */
package com.evmebex.android.replay.util;

import android.content.Context;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.util.IMStorageUtil;
import com.evmebex.project.prefs.PreferenceUtil;
import com.litesuits.http.request.AbstractRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayVoiceDownloader {

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    private static PlayVoiceDownloader instance;
    private Context appContext;
    private DownloadCallback callback;
    private AbstractRequest<?> downloadRequest;

    public interface DownloadCallback {

        /**
         * 下载结果回调
         *
         * @param status 下载结果值,具体见 {@see PlayVoiceDownloader.DownloadStatus}
         * @param file   下载成功返回下载的文件,下载失败,返回null
         */
        void onDownloadResult(DownloadStatus status, File file);
    }

    /**
     * Keeps only the application context of the first caller, so contexts passed in later calls
     * are ignored until release clears the instance.
     */
    public static synchronized PlayVoiceDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayVoiceDownloader.class) {
                if (instance == null) {
                    instance = new PlayVoiceDownloader(context);
                }
            }
        }
        return instance;
    }

    private PlayVoiceDownloader(Context context) {
        this.appContext = context.getApplicationContext();
        // Initialises the shared HTTP executor if needed, before any download uses it.
        HttpExecutor.getInstance().initIfNeeded(context);
    }

    /**
     * 下载文件
     * @param fileName 文件名称,为了区分文件用
     */
    public void download(String remoteUrl, final boolean isAacVoice,final String fileName,DownloadCallback callback) {
        // Each download reports to the callback it was started with. An earlier unfinished
        // download is cancelled and reported to its own callback as Fail.
        if (downloadRequest != null) {
            downloadRequest.cancel();
            downloadRequest = null;
        }
        this.callback = callback;
        final DownloadCallback requestCallback = callback;
        DownloadListener<File> downloadListener = new DownloadListener<File>() {
            @Override
            public void onProgressing(long completeSize, long totalSize) {

            }

            @Override
            public void onCancel(File result) {
                handleCancel(result);
            }

            @Override
            public void onSuccess(File result) {
                handleSuccess(result);
            }

            @Override
            public void onFailure(Integer errorCode, String errMsg) {
                // A result is reported only while the callback field is non-null, so nothing is
                // reported after release; passing a null callback also turns reporting off.
                if (requestCallback != null && PlayVoiceDownloader.this.callback != null) {
                    requestCallback.onDownloadResult(DownloadStatus.Fail, null);
                }
            }

            public void handleSuccess(File result) {
                if (requestCallback != null && PlayVoiceDownloader.this.callback != null) {
                    // Saves the path under remoteUrl + "-" + fileName before the callback runs.
                    PreferenceUtil.save(appContext,remoteUrl+"-"+fileName,result.getAbsolutePath());
                    requestCallback.onDownloadResult(DownloadStatus.Success, result);
                }
            }

            public void handleCancel(File result) {
                if (requestCallback != null && PlayVoiceDownloader.this.callback != null) {
                    requestCallback.onDownloadResult(DownloadStatus.Fail, null);
                }
            }
        };

        // An empty URL fails at once, on the calling thread, before any request is made.
        if (StringUtils.isEmpty(remoteUrl)) {
            downloadListener.onFailure(-1, "No remote url.");
            downloadRequest = null;
        } else {
            String path = buildFilePath(fileName,isAacVoice);
            downloadRequest = HttpExecutor.getInstance().downloadPlayVoiceFile(appContext,remoteUrl, path, downloadListener);
        }
    }

    /**
     * Names the file fileName-yyyyMMddTHHmmss, with .aac for AAC or .amr otherwise, inside the IM
     * voice directory.
     */
    private String buildFilePath(String fileName, boolean isAacVideo) {
        String suffix = ".amr";
        if (isAacVideo) {
            suffix = ".aac";
        }
        String file = fileName+"-"+dateFormat.format(new Date(System.currentTimeMillis()))+suffix;
        String basePath = IMStorageUtil.getVoicePath(appContext, (String) null).getAbsolutePath();
        return basePath + "/" + file;
    }

    public void release() {
        // Clearing the instance makes the next getInstance build a new downloader, and any running
        // request is cancelled.
        instance = null;
        callback = null;
        if (downloadRequest != null) {
            downloadRequest.cancel();
            downloadRequest = null;
        }
    }

    public enum DownloadStatus {
        Success,
        Fail,
    }
}
