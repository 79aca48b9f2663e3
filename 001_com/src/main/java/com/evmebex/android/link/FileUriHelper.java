package com.evmebex.android.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Where update packages are downloaded, and handing a downloaded package to the installer.
 * From Android 7 on, files are shared through the FileProvider with the authority
 * "<package>.fileprovider".
 */
public class FileUriHelper {

    /**
     * True while an update download that ends in an install is running.
     */
    public static boolean isInstalling = false;

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The download folder of the app, ending with a separator.
     */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The file name of the package of a version, e.g. "evmebex_2.9.10.apk".
     */
    public static String getApkFileName(String version) {
        return "evmebex_" + version + ".apk";
    }

    public static boolean isApkDownloaded(Context context, String version) {
        File apk = new File(getDownloadDir(context) + getApkFileName(version));
        return apk.exists() && apk.length() > 0;
    }

    /**
     * Opens the system installer for the package at path.
     */
    public static void installApk(Context context, String path) {
        File apk = new File(path);
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
