/*
 * Downloads the URL passed as the "filepath" extra of each start through the system
 * DownloadManager into the public Downloads folder. onStartCommand checks the intent and registers
 * a completion receiver for that URL. It lazily creates the queue and the name map, then calls
 * downloadFile. A URL already in the queue is not enqueued again, and onDestroy unregisters every
 * receiver kept in receivers.
 */
package com.evmebex.android.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DownloadCompleteReceiver;
import com.evmebex.file.FileHelper;

public class DownLoadService extends Service {
	private DownloadManager downloadManager;
	private BroadcastReceiver receiver;
	private ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();// 已注册的广播
	private long downloadId;
	private ArrayList<String> downloadingUrls;// 下载队列
	private HashMap<String, String> fileNames;// 用于保存文件名

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// 未传入下载地址时服务会在注册广播前停止
		for (BroadcastReceiver r : receivers) {
			unregisterReceiver(r);
		}
		receivers.clear();
		if (downloadingUrls != null) {
			downloadingUrls.clear();
			downloadingUrls = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
		} else {
			String filepath = intent.getStringExtra("filepath");
			if (StringUtils.isEmptyOrNull(filepath)) {
				stopSelf();
			} else {
				// 注册一个下载成功时候进行的广播
				receiver = new DownloadCompleteReceiver(this, filepath);
				registerReceiver(receiver, new IntentFilter(
						DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				// Each accepted start adds one more receiver to this list, even when downloadFile
				// then skips the URL as a duplicate, and onDestroy unregisters them all.
				receivers.add(receiver);
				if(null==downloadingUrls){
					downloadingUrls = new ArrayList<String>();
				}
				if(null==fileNames){
					fileNames = new HashMap<String, String>();
				}
				downloadFile(filepath);
			}
		}


		/*
		 * START_NOT_STICKY：在运行onStartCommand()后service进程被kill后，
		 * 系统暂时不会重新创建该service。直到有明确Intent发过来才重新启动该service。
		 * 如果在kill前还有未处理好的Intent，那么这些连接也随之清除并不再发送过来。
		 */
		return START_NOT_STICKY;//被kill后从此不再启动该Service
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 */
	private synchronized void downloadFile(String url) {
		// Skips empty URLs and URLs already queued; the queue is emptied only by onDestroy.
		if (StringUtils.isEmptyOrNull(url)
				|| (null != downloadingUrls && downloadingUrls.contains(url)))
			return;

		int filenameEnd = url.length();
		String fileName = url;
		try {
			// The text after the first "name=" is used when anything follows it, e.g.
			// ".../get?name=a.apk" gives "a.apk". Otherwise the last 10 characters are used, e.g.
			// ".../release.apk" gives "elease.apk". A URL shorter than 10 characters is used
			// whole.
			if (url.contains("name=") && !url.endsWith("name=")) {
				int filenameStart = url.indexOf("name=");
				fileName = url.substring(filenameStart + 5, filenameEnd);
			} else // 取地址末尾10位作为文件名
			if (filenameEnd >= 10) {
				fileName = url.substring(filenameEnd - 10, filenameEnd);
			}
		} catch (Exception e) {
			// 截取失败时使用完整地址作为文件名
		}
		fileName = toFileName(fileName);
		try {
			downloadManager = (DownloadManager) this
					.getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			// 设置下载文件类型
			if(!StringUtils.isEmptyOrNull(FileHelper.getMimeType(url)))
				request.setMimeType(FileHelper.getMimeType(url));
			request.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS, fileName);
			// 设置下载时显示在通知栏上面的描述
			request.setTitle(fileName);
			// 下载时和下载完毕都显示在通知栏上面
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The URL is recorded before enqueue, so if enqueue throws it stays listed and a later
			// start with the same URL returns early.
			downloadingUrls.add(url);
			fileNames.put(url, fileName);
			downloadId = downloadManager.enqueue(request);
			Toast.makeText(this, "开始下载中...", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Reached when the URL cannot become a DownloadManager request, such as a non-HTTP
			// scheme, or when enqueue fails. The URL is then opened with ACTION_VIEW, and NEW_TASK
			// is required because a service has no activity task to start into.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 将文件名限制为下载目录下的单个文件名
	 * 
	 * @param name
	 * @return
	 */
	private static String toFileName(String name) {
		// Turns both slash kinds into underscores, and "." or ".." into "_" or "__". For example,
		// "a/../b" becomes "a_.._b".
		String result = name.replace('/', '_').replace('\\', '_');
		if (".".equals(result) || "..".equals(result)) {
			result = result.replace('.', '_');
		}
		return result;
	}
}
