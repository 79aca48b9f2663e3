package com.evmebex.android.listener;

import com.evmebex.android.common.update.DownloadFileBean;
import com.evmebex.android.update.UpdateDownloadRequest;

/**
 * Progress of an update package download.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int percent, DownloadFileBean fileBean);

    void onSuccess(int downloaded, DownloadFileBean fileBean);

    void onFailure(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean fileBean);
}
