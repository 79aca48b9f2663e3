/*
 * Logs each message to Android logcat and appends it to a per-day text file, with info and error
 * entries in separate folders under an im_log directory. getInstance builds the one shared
 * instance, whose constructor takes the tag and root path from the first context and creates both
 * folders. i and e format a timestamped line and pass it to write, which picks the folder by type
 * and the file by today's date, while getLog reads today's two files back. Logging, writing and
 * reading synchronize on that one instance.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImLogUtil {
    /**
     * Used only within synchronized methods, as SimpleDateFormat keeps mutable state.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static ImLogUtil instance;
    private String logPath = "";
    private DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
    private String mTag = "LYG";

    private ImLogUtil(Context context) {
        this(context, "");
    }

    private ImLogUtil(Context context, String tag) {
        // A null or empty tag falls back to the context's class name, so a context of class
        // MainActivity gives the tag MainActivity.
        if (tag == null || tag.isEmpty()) {
            this.mTag = context.getClass().getSimpleName();
        } else {
            this.mTag = tag;
        }
        if (context != null) {
            // With external storage mounted this yields <external>/im_log/im_log/, since
            // getRootStoragePath already ends in im_log; otherwise it is <filesDir>/im_log/.
            this.logPath = getRootStoragePath(context) + "im_log" + File.separator;
            String infoPath = this.logPath + "info";
            String errorPath = this.logPath + "error";
            File infoDir = new File(infoPath);
            File errorDir = new File(errorPath);
            if (!infoDir.exists())
                infoDir.mkdirs();
            if (!errorDir.exists())
                errorDir.mkdirs();
        }
    }

    /**
     * Only the first caller's context matters: it is used during construction and not kept, so
     * later arguments are ignored.
     */
    public static synchronized ImLogUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImLogUtil(context);
        }
        return instance;
    }

    /**
     * Only the one-argument i and e use this tag.
     */
    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * Appends the bytes to today's log file; type 1 goes to the error folder, anything else to info.
     */
    public synchronized void write(byte[] bytes, int type) throws IOException {
        String day = DAY_FORMAT.format(new Date());
        String path = new StringBuilder().append(this.logPath).append(type == 1 ? "error" : "info")
                .append(File.separator).append(day).append(".txt").toString();
        File logFile = new File(path);
        if (!logFile.exists())
            logFile.createNewFile();
        // Append mode keeps the day's earlier entries; a new file starts once the date string
        // changes.
        FileOutputStream outputStream = new FileOutputStream(logFile, true);
        try {
            outputStream.write(bytes);
        } finally {
            outputStream.close();
        }
    }

    public synchronized void outDebugWindows(String message) {
    }

    public synchronized void i(String tag, String message) {
        // A null message becomes an empty string for logcat but is written to the file as the text
        // null.
        Log.i("==LYG== " + tag, message == null ? "" : message);
        try {
            byte[] bytes = (TIMESTAMP_FORMAT.format(new Date()) + " [" + tag + "] " + message + "\n").getBytes("UTF-8");
            write(bytes, 0);
        } catch (Exception exception) {
            Log.i(tag, String.valueOf(exception.getMessage()));
        }
    }

    public synchronized void i(String message) {
        i(mTag, message);
    }

    /**
     * Same as the info path but at error level and written with type 1, so the line lands in the
     * error folder.
     */
    public synchronized void e(String tag, String message) {
        Log.e("==LYG== " + tag, message == null ? "" : message);
        try {
            byte[] bytes = (TIMESTAMP_FORMAT.format(new Date()) + " [" + tag + "] " + message + "\n").getBytes("UTF-8");
            write(bytes, 1);
        } catch (Exception exception) {
            Log.e(tag, String.valueOf(exception.getMessage()));
        }
    }

    public synchronized void e(String message) {
        e(mTag, message);
    }

    /**
     * Returns today's info and error logs, each line prepended so the newest come first.
     */
    public synchronized String getLog()
            throws IOException {
        String day = DAY_FORMAT.format(new Date());
        StringBuilder infoPathBuilder = new StringBuilder().append(this.logPath).append("info").append(File.separator).append(day).append(".txt");
        String errorPath = this.logPath + "error" + File.separator + day + ".txt";
        String infoPath = infoPathBuilder.toString();
        File infoFile = new File(infoPath);
        File errorFile = new File(errorPath);
        ArrayList<String> lines = new ArrayList<>();
        if ((infoFile.isFile()) && (infoFile.exists())) {
            InputStreamReader infoReader = new InputStreamReader(new FileInputStream(infoFile), "utf-8");
            BufferedReader infoBufferedReader = new BufferedReader(infoReader);
            try {
                while (true) {
                    String line = infoBufferedReader.readLine();
                    if (line == null)
                        break;
                    // Inserting at index 0 reverses the file, so lines A, B become B, A.
                    lines.add(0, line + "\n");
                }
            } finally {
                infoReader.close();
            }
        }
        // Error lines read next are inserted ahead of this divider, so with info lines A, B and
        // error lines X, Y the list ends as Y, X, divider, B, A.
        lines.add(0, "================INFO===ERROR===分割线===================");
        if ((errorFile.isFile()) && (errorFile.exists())) {
            InputStreamReader errorReader = new InputStreamReader(new FileInputStream(errorFile), "utf-8");
            BufferedReader errorBufferedReader = new BufferedReader(errorReader);
            try {
                while (true) {
                    String line = errorBufferedReader.readLine();
                    if (line == null)
                        break;
                    lines.add(0, line + "\n");
                }
            } finally {
                errorReader.close();
            }
        }
        // ArrayList.toString wraps the result in brackets and joins entries with ", ", so each
        // line after the first begins with a comma and a space.
        return lines.toString();
    }

    public static String getRootStoragePath(Context context) {
        String path;
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "im_log" + File.separator;
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
        } else {
            path = context.getFilesDir().getAbsolutePath();
            if (!path.endsWith(File.separator))
                path = path + File.separator;
        }
        return path;
    }
}
