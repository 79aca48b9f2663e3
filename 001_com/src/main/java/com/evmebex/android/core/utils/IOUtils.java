/*
 * Helpers that pick a storage root, check external storage and network state, keep string values
 * in the "LYG" shared preferences file, and append text to a file. Each method is an independent
 * static call, and none of them keeps state beyond that preferences file.
 */
package com.evmebex.android.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class IOUtils {
	private static final String ROOTNAME = "LYG";
	/**
	 * Returns a path that always ends in a separator. It is a "Evmebex" folder on mounted
	 * external storage, created if absent, or else the app's private files folder.
	 */
	public static String getRootStoragePath(Context context) {
        String result;
        // "mounted" is the value of Environment.MEDIA_MOUNTED, which means external storage is
        // present with read and write access.
        if (Environment.getExternalStorageState().equals("mounted")) {
            result = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Evmebex" + File.separator;
            File file = new File(result);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            result = context.getFilesDir().getAbsolutePath();
            if (!result.endsWith(File.separator)) {
                result = result + File.separator;
            }
        }
        return result;
    }

    public static boolean isExitsSdcard() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            // "connectivity" is the Context.CONNECTIVITY_SERVICE key. A null active network gives
            // false.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
	/**
	 * A missing key reads as an empty string. The file name is the same as ROOTNAME, and
	 * writeCache stores to that file with a synchronous commit.
	 */
	public static String readCache(Context context,String params){
        return 	context.getSharedPreferences("LYG", Context.MODE_PRIVATE).getString(params, "");
      }
    public static void writeCache(Context context,String params,String content){
        context.getSharedPreferences("LYG", context.MODE_PRIVATE).edit().putString(params, content).commit();
    }
	/**
	 * Opens the file in append mode, so text is added after any existing content instead of
	 * replacing it, and the file is created first if absent. Errors are printed, not thrown.
	 */
	public static void writeTxtFile(String fileName,String text){
		FileWriter writer = null;
		try {
			File file = new File(fileName);
			if(!file.exists()){
				file.createNewFile();
			}
			writer = new FileWriter(file, true);
			writer.write(text);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(writer!=null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
