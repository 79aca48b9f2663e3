package com.evmebex.android.common.update;

/**
 * Progress of a download. UpdateDownloadRequest reports onStarted, onProgress, onFinished and
 * onFailed; unless they are overridden these hand on to onStart, onComplete and onFailure.
 */
public interface DownloadCallback {

    default void onStarted() {
        onStart();
    }

    default void onStart() {
    }

    default void onProgress(int progress, DownloadFileBean fileBean) {
    }

    default void onFinished(int completeSize, DownloadFileBean fileBean) {
        onComplete(completeSize, fileBean);
    }

    default void onComplete(int completeSize, DownloadFileBean fileBean) {
    }

    default void onFailed(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean fileBean) {
        onFailure(failureCode, fileBean);
    }

    default void onFailure(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean fileBean) {
    }
}
