/*
 * Downloads an app update inside a started service. Each start reads the download URL, target
 * directory, new version and bytes already saved from the intent, then hands them to a
 * DownloadManager together with an inner observer. The observer receives a Boolean from the
 * download. On true it records the new version in preferences, clears the shared installing flag
 * and launches installation of the APK whose path is built from the download directory and
 * version. Destroying the service disposes the observer's subscription, which cuts off the running
 * download.
 */
package com.evmebex.android.common.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.IBinder;

import com.evmebex.android.link.FileUriHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.mvpbase.model.DownloadManager;
import com.evmebex.project.prefs.PreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UpdateDownLoadService extends Service{

    private String newVersion;
    private DownloadObserver observer;
    private DownloadManager downloadManager;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent starts nothing. With START_NOT_STICKY the system does not recreate the
        // service after killing it, so no download resumes on its own.
        if (intent != null) {
            String downloadUrl = intent.getStringExtra("url");
            String dir = intent.getStringExtra("dir");
            newVersion = intent.getStringExtra("newVersion");
            long lastDownloadSize = intent.getLongExtra("lastDownloadSize", 0);
            // Each start replaces the manager and observer, so a later onDestroy cancels only the
            // subscription made by the most recent start.
            downloadManager = new DownloadManager();
            observer = new DownloadObserver();
            startDownload(downloadUrl, dir, newVersion, lastDownloadSize);
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try{
            if(receiver != null) {
                unregisterReceiver(receiver);
            }
        }catch (Exception e){}
        if (observer != null) {
            observer.cancel();
        }
        super.onDestroy();
    }

    private void startDownload(String url, String dir, String newVersion, long lastBytes) {
        downloadManager.download(url, dir, newVersion, lastBytes, observer);
    }


    class DownloadObserver implements Observer {
        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object objFinished) {
            // The cast assumes the download emits Boolean values; a false value does nothing.
            Boolean finished = (Boolean) objFinished;
            onDownloadResult(finished);
        }

        public void onDownloadResult(Boolean finished) {
            if (finished) {
                FileUriHelper.isInstalling = false;
                PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), "NEW_VERSION_INSTALLED", newVersion);
                // Directory and file name are joined by plain concatenation, with no separator
                // added between them.
                String apkFilePath = FileUriHelper.getDownloadDir(UpdateDownLoadService.this) + FileUriHelper.getApkFileName(newVersion);
                FileUriHelper.installApk(UpdateDownLoadService.this, apkFilePath);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only the shared installing flag is reset on error; the error itself is dropped.
            FileUriHelper.isInstalling = false;
        }

        @Override
        public void onComplete() {

        }

        public void cancel() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
