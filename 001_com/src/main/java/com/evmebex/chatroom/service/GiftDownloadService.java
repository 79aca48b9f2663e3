/*
 * Downloads a gift package, checks it and unpacks it in the background, then records and
 * broadcasts whether it worked. Each start command carries a GiftSyncEntity; a new or different
 * entity cancels any download or unzip in progress, deletes that entity's file, and starts a fresh
 * download through GiftDownloader. DownloadObserver receives the download result. A true result
 * schedules unzipGiftFile on an IO thread, and its result returns on the main thread. Every
 * outcome ends in finishDownload or resetGiftState, which clear giftEntity and stop the service.
 * giftEntity, observer and unzipDisposable are shared state that onStartCommand and onDestroy use
 * to cancel work.
 */
package com.evmebex.chatroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.sync.GiftDownloader;
import com.evmebex.chatroom.entity.GiftSyncEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftDownloadService extends Service {
    private GiftDownloader downloader;
    private DownloadObserver observer;
    /**
     * Entity currently being downloaded or unzipped. It is null when the service is idle, so an
     * equal entity is ignored only while its work is still running.
     */
    private GiftSyncEntity giftEntity;
    /**
     * Handle to the running unzip pipeline, kept so a new start command or onDestroy can dispose
     * it.
     */
    private Disposable unzipDisposable;
    private String tag = "GiftDownloadService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a GiftSyncEntity extra, and repeats of the entity already in progress,
        // change nothing.
        if(intent != null){
            GiftSyncEntity entity = intent.getParcelableExtra("GiftSyncEntity");
            if(entity != null){
                if(giftEntity == null || !giftEntity.equals(entity)){
                    if(downloader == null) {
                        downloader = new GiftDownloader();
                    }
                    // One DownloadObserver is reused across downloads. cancel() only disposes the
                    // subscription it holds, and the next download's onSubscribe replaces it.
                    if(observer == null){
                        observer = new DownloadObserver();
                    }else{
                        observer.cancel();
                        if(unzipDisposable != null) {
                            unzipDisposable.dispose();
                        }
                        // The file of the superseded version is removed before the new download
                        // begins, so a half-finished package is not left on disk.
                        if(giftEntity != null) {
                            GiftManageUtil.initInstance(this).deleteGiftFile(giftEntity.getVersion());
                        }
                    }
                    startDownload(entity);
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, Android does not restart the service with a
        // null intent, so an interrupted download waits for the next explicit start.
        return START_NOT_STICKY;
    }

    private void startDownload(GiftSyncEntity entity){
        LogUtils.e(tag, "startDownload ====");
        this.giftEntity = entity;
        // The length GiftManageUtil holds for this version is handed to the downloader along with
        // the entity and the shared observer.
        long giftFileLength = GiftManageUtil.initInstance(this).getGiftFileLength(giftEntity.getVersion());
        downloader.download(giftEntity, giftFileLength, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(observer != null){
            observer.cancel();
        }
        if(unzipDisposable != null){
            unzipDisposable.dispose();
        }
        downloader = null;
        giftEntity = null;
    }

    class DownloadObserver implements Observer{
        private Disposable disposable;
        @Override
        public void onSubscribe(Disposable d) {
            this.disposable = d;
            LogUtils.e(tag, "onSubscribe ====");
        }

        @Override
        public void onNext(Object o) {
            boolean result = (boolean) o;
            if(result){
                scheduleUnzip();
            }else {
                resetGiftState();
            }
            LogUtils.e(tag, "onNext ==result==" + result);
        }

        @Override
        public void onError(Throwable e) {
            handleDownloadError();
            LogUtils.e(tag, "onError ====" + e.getMessage());
        }

        @Override
        public void onComplete() {
            LogUtils.e(tag, "onComplete ====");
        }

        public void cancel(){
            if(disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 下载完成
     */
    private void finishDownload(){
        if(giftEntity != null) {
            GiftSyncEntity gse = GiftManageUtil.initInstance(this).getGiftSyncEntity();
            if (!giftEntity.equals(gse)) {
                GiftManageUtil.initInstance(this).deleteGiftFile(GiftManageUtil.initInstance(this).getGiftSyncEntity().getVersion());
            }
            GiftManageUtil.initInstance(this).saveGiftSyncEntity(giftEntity);
            GiftManageUtil.initInstance(this).saveDownloadSuccess(true);
            GiftManageUtil.initInstance(this).broadcastDownloadResult(true);
            giftEntity = null;
            stopSelf();
        }else {
            resetGiftState();
        }
    }

    /**
     * 重置礼物的状态
     */
    private void resetGiftState(){
        GiftManageUtil.initInstance(this).saveDownloadSuccess(false);
        GiftManageUtil.initInstance(this).saveGiftLength(0L);
        GiftManageUtil.initInstance(this).broadcastDownloadResult(false);
        giftEntity = null;
        stopSelf();
    }

    /**
     * 处理下载出错
     */
    private void handleDownloadError(){
        if(giftEntity != null && !StringUtils.isEmpty(giftEntity.getVersion())){
            String filePath = GiftManageUtil.initInstance(this).getGiftZipPath(giftEntity.getVersion());
            FileUtils.deleteFile(filePath);
        }
        resetGiftState();
    }

    /**
     * 调度解压缩的工作
     */
    private void scheduleUnzip(){
        // Captured into a final local so the background task works on the entity that was current
        // when unzip was scheduled, even if the field is cleared or replaced meanwhile.
        final GiftSyncEntity entity = giftEntity;
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        boolean result = unzipGiftFile(entity);
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        unzipDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        boolean flag = (boolean) o;
                        LogUtils.e(tag, "onNext ====unZipGiftFile=== flag==" + flag);
                        if(flag){
                            finishDownload();
                        }else {
                            resetGiftState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(tag, "onError ====unZipGiftFile==" + e.getMessage());
                        handleDownloadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解压缩礼物压缩包
     */
    private boolean unzipGiftFile(GiftSyncEntity giftEntity){
        boolean unzipResult = false;
        if(giftEntity == null){
            return false;
        }
        String version = giftEntity.getVersion();
        if(StringUtils.isEmpty(version)){
            return false;
        }
        String zipFilePath = GiftManageUtil.initInstance(this).getGiftZipPath(version);
        boolean checkResult = GiftManageUtil.initInstance(this).checkGiftMd5(version, zipFilePath);
        unzipResult = checkResult;
        if(checkResult){
            String unzipGiftTargetPath = GiftManageUtil.initInstance(this).getGiftUnzipDir(version);
            unzipResult = GiftManageUtil.initInstance(this).unzipGiftFile(zipFilePath, unzipGiftTargetPath);
            LogUtils.e(tag, "getUnZipGiftFile()==" + unzipResult);
            if(!unzipResult){
                FileUtils.deleteDir(unzipGiftTargetPath);
                LogUtils.e(tag, "getUnZipGiftFile===");
            }
        }
        FileUtils.deleteFile(zipFilePath);
        return unzipResult;
    }
}
