/*
 * Appends timestamped log lines to one text file per day under a log directory, doing the write
 * inside an RxUtils.io task. The directory lives in the static field dir, which Builder.setDir
 * overwrites for every later call; getDir fills it with a default path under external storage
 * whenever it is null or empty. An I/O failure is swallowed and the task yields an empty string.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.os.Environment;

import com.evmebex.android.lib.app.AppMaster;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileLogUtils {
    /**
     * Shared by all callers; null or empty means the default path is rebuilt on the next getDir
     * call.
     */
    private static String dir;
    private static String defaultDir;

    /** Defaults to <external storage>/Android/data/<application id>/logs */
    private static String getDir() {
        if (StringUtils.isEmptyOrNullStr(dir)) {
            defaultDir = Environment.getExternalStorageDirectory()
                    + File.separator + "Android" + File.separator + "data"
                    + File.separator + AppMaster.getInstance().getApplicationId()
                    + File.separator + "logs";
            dir = defaultDir;
        } return dir;
    }

    public static void add(String tag, String content) {
    }
    
	public static void add(String logStr) {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... args) {
                try {
                    if (!FileUtils.isFileExists(getDir())) {
						// When the directory can neither be found nor created, the line is dropped
						// and nothing is written.
						if (!FileUtils.mkDirs(getDir())) {return getDefault();}
                    }
                    // one log file per day, appended to
                    String fName =  getDir() + File.separator + DateUtil.getCurrTime("yyyy-MM-dd") + ".txt";
				    File file = new File(fName);
				    if (!file.exists()) {file.createNewFile();}
				    FileWriter fw = new FileWriter(fName, true);
				    BufferedWriter bw = new BufferedWriter(fw);
				    try {
				        // Each line is a leading space, the system time in brackets, the text and
				        // a CRLF ending.
				        bw.write(" " + "\u3010" + DateUtil.getSystemData() + "\u3011 " + logStr + "\r\n");
				    } finally {
				        // Closing the BufferedWriter flushes the buffered text before the file is
				        // released.
				        bw.close();
				        fw.close();
				    }
                    return "";
                } catch (IOException e) {
                    return getDefault();
                }
            }
            @Override
            public Object getDefault() {
                return "";
            }
        });
	}

    public static class Builder {
		public Builder(Context context) {
			if (defaultDir != null) {}
		}
		/**
		 * @param dir null or empty resets to the default directory
		 */
		public Builder setDir(String dir) {
			if (StringUtils.isEmptyOrNullStr(dir)) FileLogUtils.dir = null;
			else {
				// Adds a trailing separator, so "a/logs" is stored as "a/logs/"; the directory is
				// only created when add next runs.
				FileLogUtils.dir = !dir.endsWith(File.separator) ? (dir + File.separator) : dir;
			}
			return this;
		}
		public Builder setDir(File file) {
			FileLogUtils.dir = file == null ? null : (file.getAbsolutePath() + File.separator);
			return this;
		}
	}
}
