/*
 * Runs a started service that downloads files named in start intents, checks each local file
 * against an optional MD5 and opens the package installer for APKs. onStartCommand records each
 * request in a map keyed by download URL and calls downloadAll, which either verifies an existing
 * local copy or hands the entry to DownloadManager, whose callbacks drive progress notifications,
 * completion checks and failure toasts. The shared fileLength field is written by checkFileLength
 * and read right afterwards by its caller and by startDownload, so those calls must stay in that
 * order. A connectivity receiver reruns downloadAll when the network returns and pauses all
 * downloads when it drops, ignoring the first broadcast after registration.
 */
package com.evmebex.android.common.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.link.FileUriHelper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description:应用更新下载服务
 */

public class UpdateService extends Service {

    /**
     * Registered in onCreate for connectivity changes and unregistered in onDestroy.
     */
    private NetworkReceiver connectivityReceiver;

    /**
     * Pending downloads keyed by URL; an entry stays until it is verified, completes or fails for
     * lack of storage, so downloadAll can retry it after a reconnect. Set to null in onDestroy.
     */
    private Map<String, DownloadFileBean> downloadMap;

    private NotificationManager notificationManager;

    /**
     * Byte length of the file last seen by checkFileLength, or 0 when that file was missing;
     * startDownload copies it into the bean it hands to DownloadManager.
     */
    private long fileLength;

    /**
     * Starts at 0 and rises once for every request that passes the limit and URL checks, even when
     * the URL is already queued and the new bean is discarded.
     */
    private int nextNotifyId;

    public Map<String, DownloadFileBean> getDownloadMap() {
        return downloadMap;
    }

    public void setDownloadMap(Map<String, DownloadFileBean> downloadMap) {
        this.downloadMap = downloadMap;
    }

    //唯一标识下载map中下载信息
    public void removeDownload(String downloadURL) {
        if (downloadMap != null && !downloadMap.isEmpty() && downloadMap.containsKey(downloadURL))
            downloadMap.remove(downloadURL);
    }

    /**
     * False until the receiver's first broadcast, which is skipped and flips this to true.
     */
    private boolean isCreateDone;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started with intents, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        // Reset so the broadcast delivered right after registering the receiver below is ignored.
        isCreateDone = false;

        downloadMap = new HashMap<>();

        connectivityReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent queues nothing and still returns START_NOT_STICKY.
        if (intent != null) {
            String downloadURL = intent.getStringExtra("filepath");
            String md5 = intent.getStringExtra("md5");

            // Rejects the request once five or more entries are held: with 4 entries the request
            // is added, making 5, and the next one is refused.
            int mapSize = getDownloadMap().size();
            if (mapSize > 4) {
                Toast.makeText(this, R.string.download_task_limit, Toast.LENGTH_SHORT).show();
                return START_NOT_STICKY;
            }
            if (StringUtils.isEmpty(downloadURL)) {
                Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                return START_NOT_STICKY;
            }

            String fileName = extractFileName(downloadURL);
            String filePath = buildFilePath(fileName);

            DownloadFileBean downloadFileBean = new DownloadFileBean();
            downloadFileBean.setFilePath(filePath);
            downloadFileBean.setFileName(fileName);
            downloadFileBean.setNotifyId(nextNotifyId++);
            downloadFileBean.setDownloadURL(downloadURL);
            downloadFileBean.setNotifyTime(System.currentTimeMillis());
            downloadFileBean.setMd5(md5);
            // For a URL already queued the first bean is kept, so its notification id and
            // timestamp stay unchanged; either way every queued entry is checked again by
            // downloadAll.
            if (!getDownloadMap().containsKey(downloadURL)) {
                getDownloadMap().put(downloadURL, downloadFileBean);
            }
            //Step1:先检查本地文件是否已下载并安装
            //Step2:如无，则开始下载
            downloadAll();

        }

        return START_NOT_STICKY;
    }

    //下载全部
    private void downloadAll() {
        // Walks every queued entry, including ones already transferring; startDownload skips those
        // DownloadManager reports as in progress.
        Iterator<String> iterator = getDownloadMap().keySet().iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            checkAndDownload(getDownloadMap().get(s));
        }
    }

    /**
     * Decides per entry whether the local file can be used as is or must be downloaded; a null
     * bean is ignored.
     */
    private void checkAndDownload(DownloadFileBean downloadFileBean) {

        if (downloadFileBean == null) {
            return;
        }

        final String downloadURL = downloadFileBean.getDownloadURL();
        final String md5 = downloadFileBean.getMd5();
        final String filePath = downloadFileBean.getFilePath();
        final DownloadFileBean bean = downloadFileBean;

        // Sets fileLength as a side effect; an existing file of length 0 takes the download branch
        // like a missing file.
        boolean file = checkFileLength(filePath);
        if (file && fileLength > 0) {
            //本地文件存在
            LogUtils.e("UpdateService", "checkAndDownLoad==fileLength:" + fileLength);

            // The check runs off the main thread and the callback runs on it. Only a matching,
            // non-empty MD5 counts as done: with no MD5 configured checkMd5 yields true, yet the
            // else branch below still runs and calls startDownload.
            checkMd5Async(md5, filePath, new CheckCallback() {
                @Override
                public void onResult(boolean flag) {
                    //检查MD5是否一致
                    if (flag && !StringUtils.isEmptyOrNullStr(md5)) {
                        //检查成功
                        showProgressNotification(getString(R.string.download_complete), bean.getFileName(), 100, bean.getNotifyId(),
                                filePath, bean.getNotifyTime());
                        // isApkFile parses the archive; for an APK the installer is opened and the
                        // completed notification cancelled, while other files keep the completed
                        // notification.
                        if (isApkFile(filePath)) {
                            installApk(filePath);
                            if (notificationManager != null) {
                                notificationManager.cancel("UpdateService", bean.getNotifyId());
                            }
                        }
                        removeDownload(downloadURL);
                        DownloadManager.getInstance().removeTask(downloadURL);

                    } else {
                        //检查失败，验证不通过：重新获取本地文件长度后继续下载
                        checkFileLength(filePath);
                        // fileLength is read again first because other entries' checks may have
                        // overwritten it since the check was started.
                        startDownload(downloadURL);

                    }
                }
            });

        } else {
            //本地文件不存在
            startDownload(downloadURL);

        }

    }

    //下载文件
    private void startDownload(final String downloadURL) {

        LogUtils.e("UpdateService", "downLoadFile==downloadUrl: " + downloadURL);

        // When offline the entry stays in the map, so the receiver's downloadAll picks it up after
        // the network returns.
        if (!NetworkUtils.isConnected(MyApplication.getInstance2())) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Null when the URL has been removed from the map, and then nothing starts.
        DownloadFileBean downloadFileBean = getDownloadMap().get(downloadURL);
        if (downloadFileBean != null) {
            //检查是否正在下载中，未在下载则请求下载
            boolean isDownLoading = DownloadManager.getInstance().isDownloading(downloadFileBean.getDownloadURL());
            LogUtils.e("UpdateService", "downLoadFile==isDownLoading: " + isDownLoading);

            // Avoids a second concurrent transfer for the same URL when downloadAll runs again.
            if (isDownLoading) return;

            // Carries the length from the latest checkFileLength call, 0 when the file was
            // missing.
            downloadFileBean.setFileLength(fileLength);
            DownloadManager.getInstance().download(this, downloadFileBean, new DownloadCallback() {
                @Override
                public void onStart() {
                    // Uses the application context for the toast.
                    Toast.makeText(getApplication(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int progress, DownloadFileBean downloadFileBean) {
                    // Each progress callback reposts the notification under the same tag and id,
                    // so one entry updates in place.
                    showProgressNotification(getString(R.string.downloading), downloadFileBean.getFileName(),
                            progress, downloadFileBean.getNotifyId(), downloadFileBean.getFilePath(),
                            downloadFileBean.getNotifyTime());
                }

                @Override
                public void onComplete(final int completeSize, final DownloadFileBean downloadFileBean) {
                    //下载完成
                    onDownloadComplete(completeSize, downloadFileBean);
                }

                @Override
                public void onFailure(UpdateDownloadRequest.FailureCode failureCode, DownloadFileBean downloadFileBean) {

                    // Only a storage failure drops the entry; any other failure leaves it queued
                    // for the next downloadAll run and only shows a toast matching the network
                    // state.
                    LogUtils.e("UpdateService", "onFailure==:" + failureCode.toString());
                    //失败
                    //1、本地内存不足
                    if (failureCode.equals(UpdateDownloadRequest.FailureCode.MemoryOut)) {
                        //内存不足引起的失败
                        Toast.makeText(UpdateService.this, R.string.storage_insufficient, Toast.LENGTH_SHORT).show();
                        //停止下载
                        removeDownload(downloadFileBean.getDownloadURL());
                        // Removing the entry from both the map and DownloadManager stops
                        // reconnects from retrying it.
                        DownloadManager.getInstance().removeTask(downloadFileBean.getDownloadURL());
                        if (notificationManager != null) {
                            notificationManager.cancel("UpdateService", downloadFileBean.getNotifyId());
                        }
                        return;
                    } else {
                        if (NetworkUtils.isConnected(MyApplication.getInstance2())) {
                            Toast.makeText(UpdateService.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdateService.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    //下载完成的处理
    private void onDownloadComplete(final int completeSize, final DownloadFileBean downloadFileBean) {
        // Runs DownloadManager's completion result through the same length and MD5 checks used for
        // existing files.
        LogUtils.e("UpdateService", "downloadComplete==completeSize:" + completeSize);
        String downloadURL = downloadFileBean.getDownloadURL();
        final String filePath = downloadFileBean.getFilePath();
        final String md5 = downloadFileBean.getMd5();

        // The entry is dropped before verification, so a file that fails the check is not retried
        // automatically.
        removeDownload(downloadURL);
        DownloadManager.getInstance().removeTask(downloadURL);

        // A missing or empty file after completion only cancels the notification, as in the else
        // branch below.
        boolean flag = checkFileLength(filePath);
        if (flag && fileLength > 0) {
            LogUtils.e("UpdateService", "downloadComplete==fileLength:" + fileLength);

            // Unlike checkAndDownload this accepts an empty MD5, because checkMd5 returns true
            // when no MD5 is configured.
            checkMd5Async(md5, filePath, new CheckCallback() {
                @Override
                public void onResult(boolean flag) {
                    //检查MD5是否一致
                    if (flag) {
                        //检查通过，显示完成并安装
                        showProgressNotification(getString(R.string.download_complete), downloadFileBean.getFileName(),
                                100, downloadFileBean.getNotifyId(), filePath, downloadFileBean.getNotifyTime());
                        if (isApkFile(filePath)) {
                            installApk(filePath);
                            if (notificationManager != null) {
                                notificationManager.cancel("UpdateService", downloadFileBean.getNotifyId());
                            }
                        }
                    } else {
                        //检查失败，删除文件、工作失败提示
                        deleteLocalFile(filePath);
                        Toast.makeText(UpdateService.this, R.string.file_check_failed, Toast.LENGTH_SHORT).show();
                        if (notificationManager != null) {
                            notificationManager.cancel("UpdateService", downloadFileBean.getNotifyId());
                        }
                        subscribeDownloadLog();
                    }
                }
            });
        } else {
            if (notificationManager != null) {
                notificationManager.cancel("UpdateService", downloadFileBean.getNotifyId());
            }
        }

    }

    /**
     * Reused across log requests by subscribeDownloadLog and cancelled in onDestroy.
     */
    DownloadLogObserver logObserver;

    //显示下载的通知
    private void showProgressNotification(String ticker, String title, int progress, int notifyId,
                                          String filePath, long when) {

        // Fetched lazily, so the null checks elsewhere skip cancels made before the first
        // notification.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification notification;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default");
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));

        builder.setContentTitle(title);

        // Only 1 to 99 shows a bar, e.g. 42 draws 42 of 100; 0 and 100 or more show none.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }

        builder.setAutoCancel(true);
        //设置只在第一次提醒
        builder.setOnlyAlertOnce(true);
        builder.setWhen(when);
        builder.setTicker(ticker);
        // Tapping a finished APK opens the installer; before completion, or for other files, the
        // intent is empty.
        builder.setContentIntent(progress >= 100 ? createContentIntent(filePath) : PendingIntent.getActivity(this, 0,
                new Intent(), PendingIntent.FLAG_UPDATE_CURRENT)
        );

        // On Android O and later the channel id must match the builder's "default"; the channel is
        // created silent on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "default", ResUtil.getString(R.string.notification_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }
        notification = builder.build();
        // The tag and notifyId pair is what every cancel call in this class uses to remove the
        // notification.
        notificationManager.notify("UpdateService", notifyId, notification);
    }

    /**
     * Builds the tap action for a finished download; request code 0 with FLAG_UPDATE_CURRENT is
     * shared by all these PendingIntents.
     */
    private PendingIntent createContentIntent(String filePath) {
        LogUtils.e("UpdateService", "getContentIntent: --filePath-----" + filePath);
        PendingIntent intent;

        if (!isApkFile(filePath)) {
            //不是apk文件
            intent = PendingIntent.getActivity(this, 0,
                    new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {

            File fileSDCardDownload = new File(filePath);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N a content Uri is used, so the viewer needs read permission on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            Uri apkUri = FileUriHelper.getUriForFile(this, fileSDCardDownload);
            LogUtils.e("UpdateService", "getContentIntent: ----apkUri---" + apkUri);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            intent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return intent;
    }

    /**
     * Opens the installer immediately; any exception while building the Uri or starting the
     * activity becomes a logged error and a failure toast.
     */
    private void installApk(String filePath) {
        LogUtils.e("UpdateService", "installApk: ----filePath---" + filePath);

        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri apkUri = FileUriHelper.getUriForFile(this, file);
            LogUtils.e("UpdateService", "installApk: ----apkUri---" + apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            FileUtils.getMIMEType(filePath);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("UpdateService", "installApk: ----error---" + e);
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    //处理filepath: 提取出fileName
    private String extractFileName(String filePath) {

        String fileName;

        if (StringUtils.isEmpty(filePath)) {
            fileName = "unknow";
        } else {
            int len = filePath.length();

            if (filePath.contains("name=") && !filePath.endsWith("name=")) {
                int index = filePath.indexOf("name=") + 5;
                fileName = filePath.substring(index, len);
            } else if (filePath.contains("/")) {
                int index = filePath.lastIndexOf("/") + 1;
                fileName = filePath.substring(index, len);
            } else {
                fileName = len < 10 ? filePath : filePath.substring(len - 10, len);
            }

            // Strips any remaining path part, so "name=../d/app.apk" gives "app.apk" and the file
            // stays in the download directory.
            int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
            if (separator >= 0) {
                fileName = fileName.substring(separator + 1);
            }
            // An empty name, such as from a URL ending in "/", or "." or ".." becomes "unknow".
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "unknow";
            }
        }

        return fileName;
    }

    //组拼本地存储的地址
    private String buildFilePath(String fileName) {
        // Joined without adding a separator, so the separator must come from getDownloadDir's
        // value.
        return FileUriHelper.getDownloadDir(this) + fileName;
    }

    /**
     * Returns whether the file exists and records its length in fileLength, or 0 when it is
     * missing, overwriting the previous value.
     */
    private boolean checkFileLength(String filePath) {
        boolean flag;

        File file = new File(filePath);
        if (file.exists()) {
            //文件已存在
            flag = true;
            fileLength = file.length();
        } else {
            //文件不存在
            flag = false;
            fileLength = 0;
        }

        return flag;
    }

    //判断是否为Apk文件
    private boolean isApkFile(String filePath) {
        boolean isApk;

        Log.e("UpdateService", "checkAPK==filePath==" + filePath);
        // Returns null when the path is missing or not a parseable package, which makes this
        // false.
        PackageInfo pi = getPackageManager().getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        Log.e("UpdateService", "checkAPK==info==" + pi);


        isApk = (pi != null);
        Log.e("UpdateService", "checkAPK==isAPk==" + isApk);

        return isApk;

    }

    //检查MD5是否相同，具体为异步模式
    private void checkMd5Async(final String md5, final String filePath, final CheckCallback callback) {
        // checkMd5 runs on the IO scheduler and the callback on the main thread; onError is empty,
        // so if checkMd5 throws the callback is never called.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                e.onNext(checkMd5(md5, filePath));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    void handleResult(Boolean flag) {

                        LogUtils.e("UpdateService", "asCheckMd5==flag==" + flag + "==callBack:" + callback);
                        if (callback != null) {
                            callback.onResult(flag);
                        }
                    }
                });
    }

    /**
     * A missing file is false; an empty MD5 accepts any existing file; otherwise the file's hash
     * and the expected one are compared ignoring case, and an empty computed hash fails.
     */
    private boolean checkMd5(String md5, String filePath) {
        boolean isSame = false;
        File file = new File(filePath);
        if (file.exists()) {
            //文件存在,检查配置的MD5与文件的MD5
            boolean flag = StringUtils.isEmptyOrNullStr(md5);
            if (flag) {
                //没有md5无需校验
                isSame = true;
            } else {
                String fileMd5 = MD5Util.getMD5(file);
                LogUtils.e("UpdateService", "checkMd5==fileMd5:" + fileMd5 + "==md5==" + md5);
                isSame = !StringUtils.isEmptyOrNullStr(fileMd5) && fileMd5.toLowerCase().equals(md5.toLowerCase());
            }
        }
        return isSame;
    }

    /**
     * Returns whether the file existed and was deleted.
     */
    private boolean deleteLocalFile(String downloadPath) {
        boolean flag = false;

        File file = new File(downloadPath);
        if (file != null && file.exists()) {
            flag = file.delete();
        }

        return flag;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver, drops the map and cancels any running log request.
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        if (getDownloadMap() != null) {
            setDownloadMap(null);
        }
        if (logObserver != null) {
            logObserver.cancel();
            logObserver = null;
        }
        scheduler = null;
        isCreateDone = false;
        LogUtils.e("UpdateService", "onDestroy");
    }

    /**
     * Created on the first log request and released in onDestroy.
     */
    com.evmebex.android.mvpbase.model.RequestHolder scheduler;

    /**
     * The single observer is cancelled first, so a new log request disposes any previous one still
     * running.
     */
    private void subscribeDownloadLog() {

        if (scheduler == null) {
            scheduler = new com.evmebex.android.mvpbase.model.RequestHolder();
        }
        if (logObserver == null) {
            logObserver = new DownloadLogObserver();
        }
        logObserver.cancel();
        scheduler.downloadLog(logObserver);

    }

    /**
     * Keeps the Disposable from onSubscribe so cancel can stop the request; results are only
     * logged.
     */
    class DownloadLogObserver implements Observer<Object> {
        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object value) {
            LogUtils.e("UpdateService", "DownloadLogObserver: success");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e("UpdateService", "DownloadLogObserver: error");
        }

        @Override
        public void onComplete() {

        }

        public void cancel() {
            // Safe to call before any subscription, since disposable is then null.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    //内部类
    interface CheckCallback {
        /**
         * Receives the MD5 result on the main thread through checkMd5Async.
         */
        void onResult(boolean flag);
    }

    //  网络状态变化广播
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.e("UpdateService", "onReceive==isCreateDone:" + isCreateDone
                    + "==intent.getActionFacotry()==" + intent.getAction());
            //onReceive会在程序起动是调用，所以我们加上标志位，关闭程序起动时的调用操作。
            if (!isCreateDone) {
                isCreateDone = true;
                return;
            }

            // On reconnect every queued entry is checked again through downloadAll; on loss every
            // download is paused.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isConnected(MyApplication.getInstance2())) {
                    //恢复网络
                    downloadAll();
                } else {
                    DownloadManager.getInstance().pauseAll();//网络不可用的时候手动暂停下载
                }
            }

        }

    }
}
