/*
 * Starts a system download for the URL passed in the "filepath" extra and saves the file under the
 * public Downloads directory, named after the URL's file name. Each start first unregisters any
 * earlier receiver, then registers a new DownloadCompleteReceiver for the same URL on
 * DownloadManager's completion broadcast, and only then enqueues the download. onDestroy
 * unregisters whichever receiver is current. If building or enqueuing the request throws, the URL
 * is handed to an ACTION_VIEW activity instead.
 */
package com.evmebex.android.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.evmebex.android.core.utils.StringUtils;

import unnamed.DownloadCompleteReceiver;
import unnamed.FileNameUtils;
import com.evmebex.file.FileHelper;

/**
 * 下载最新版本
 */
public class UpdateDownLoadService extends Service {
	private DownloadManager downloadManager;
	/**
	 * Holds only the receiver registered by the latest start command, which is the one onDestroy
	 * and the next start must unregister.
	 */
	private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null){
            String url = intent.getStringExtra("filepath");
            if(!StringUtils.isEmptyOrNull(url)){
                // Without this, a repeated start would leave the old receiver registered alongside
                // the new one for the same completion broadcast.
                if(receiver!=null){
                    unregisterReceiver(receiver);
                }
                receiver = new DownloadCompleteReceiver(UpdateDownLoadService.this,url);
                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                startDownload(url);
            }
        }
        // START_NOT_STICKY means the system does not restart the service to redo the download if
        // the process is killed.
        return Service.START_NOT_STICKY;
    }

	private synchronized void startDownload(String url) {
		if(!StringUtils.isEmptyOrNull(url)){
		    // An empty file name ends the call silently, with no download, toast or browser
		    // fallback.
		    final String apkName = FileNameUtils.getFileName(url);
            if(!StringUtils.isEmptyOrNull(apkName)){
                try{
                    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    if(!StringUtils.isEmptyOrNull(FileHelper.getMimeType(url))){
                        request.setMimeType(FileHelper.getMimeType(url));
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
                    request.setTitle(apkName);
                    // The system notification stays visible while downloading and remains after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(request);// 加入下载队列
                    Toast.makeText(this, "开始下载中...", Toast.LENGTH_LONG).show();
                }catch(Exception e){
                    // 下载失败时交给浏览器打开下载地址
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从 Service 启动 Activity 需要 NEW_TASK
                    startActivity(intent);
                }
            }

		}
	}
}
