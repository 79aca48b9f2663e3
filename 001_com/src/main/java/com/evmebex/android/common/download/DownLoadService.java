/*
 * Downloads a file named by the "filepath" extra into the public Downloads folder through the
 * system DownloadManager, then opens it when a completion broadcast arrives. Each onStartCommand
 * registers a receiver for ACTION_DOWNLOAD_COMPLETE bound to that call's path, then calls
 * startDownload. startDownload derives a file name, records the url in pendingFiles and fileNames,
 * and enqueues the request. The receiver removes its url from both collections, opens the saved
 * file with a viewer, and stops the service once nothing is pending. If building or enqueueing the
 * request throws, the url is handed to another app instead.
 */
package com.evmebex.android.common.download;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.file.FileHelper;
import com.evmebex.android.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownLoadService extends Service {

    /**
     * Id of the most recently enqueued download.
     */
    private long downloadId;

    private DownloadManager downloadManager;

    /**
     * Urls enqueued and not yet seen complete; a url already listed is not enqueued again.
     */
    private ArrayList<String> pendingFiles;

    /**
     * Maps each pending url to the name it is saved under in Downloads, read back on completion to
     * build the path to open.
     */
    private HashMap<String, String> fileNames;

    private NotificationManager notificationManager;

    /**
     * Last derived file name, shared by startDownload calls, which are synchronized.
     */
    private String fileName;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private BroadcastReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent or no file path there is nothing to download, so the service stops
        // itself.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String filePath = intent.getStringExtra("filepath");
        if (StringUtils.isEmpty(filePath)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The receiver captures this call's filePath, so it clears and opens only that download's
        // entry.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String fileName = "";
                    if (fileNames != null) {
                        // The name is read before the entries are removed below; this local
                        // shadows the field.
                        fileName = fileNames.get(filePath);
                    }
                    if (!StringUtils.isEmpty(filePath)) {
                        if (pendingFiles != null && pendingFiles.contains(filePath)) {
                            pendingFiles.remove(filePath);
                        }
                        if (fileNames != null && fileNames.containsKey(filePath)) {
                            fileNames.remove(filePath);
                        }
                    }
                    if (!StringUtils.isEmpty(fileName)) {
                        Intent intentDownLoadFile = new Intent(Intent.ACTION_VIEW);
                        intentDownLoadFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The path repeats the destination set by
                        // setDestinationInExternalPublicDir, and the MIME type comes from the url.
                        intentDownLoadFile.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName)),
                                FileHelper.getMimeType(filePath));
                        startActivity(intentDownLoadFile);
                    }
                    if (pendingFiles == null || pendingFiles.size() == 0) {
                        stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        };
        try {
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
        }
        // Created before the first download because startDownload adds to both without null
        // checks.
        if (pendingFiles == null) {
            pendingFiles = new ArrayList<String>();
        }
        if (fileNames == null) {
            fileNames = new HashMap<String, String>();
        }
        startDownload(filePath);
        return START_NOT_STICKY;
    }

    private synchronized void startDownload(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (pendingFiles != null && pendingFiles.contains(url)) {
            return;
        }
        int len = url.length();
        // file name from the "name=" part of the url, else its last 10 characters
        try {
            if (url.contains("name=") && !url.endsWith("name=")) {
                fileName = url.substring(url.indexOf("name=") + "name=".length(), len);
            } else {
                fileName = len < 10 ? url : url.substring(len - 10, len);
            }
        } catch (Exception e) {
            fileName = url;
        }
        fileName = toFileName(fileName);
        try {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!StringUtils.isEmpty(FileHelper.getMimeType(url))) {
                request.setMimeType(FileHelper.getMimeType(url));
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The url is recorded before enqueue, so a repeat request for it returns early in the
            // check above.
            pendingFiles.add(url);
            fileNames.put(url, fileName);
            downloadId = downloadManager.enqueue(request);
            Toast.makeText(this, getResources().getString(R.string.a_0125), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // fall back to opening the url in another app
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Percent-decodes the name and turns both slash kinds into underscores so it stays one path
     * segment: "a%2Fb.pdf" gives "a_b.pdf". Empty, "." and ".." get a leading underscore, so ""
     * gives "_" and ".." gives "_..".
     */
    private static String toFileName(String name) {
        String decoded = Uri.decode(name).replace('/', '_').replace('\\', '_');
        if (decoded.length() == 0 || ".".equals(decoded) || "..".equals(decoded)) {
            return "_" + decoded;
        }
        return decoded;
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered; that exception is
            // ignored.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (pendingFiles != null) {
            pendingFiles.clear();
            pendingFiles = null;
        }
        super.onDestroy();
    }

}
