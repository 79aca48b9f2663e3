/*
 * Builds per-user folders on public external storage for chat voice and image files, plus the
 * names of voice files. Each user gets a folder named by Digest.computeMD5 of their user id, taken
 * from IMConfigToolkit and parsed to a long. The two folder paths are cached in static fields. The
 * cache is rebuilt whenever the hashed folder name no longer matches, so switching users moves to
 * a new folder. Missing folders are created through mkdirs.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;
import android.os.Environment;

import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMStorageUtil {

    public static final String AAC_SUFFIX = ".aac";
    public static final String AMR_SUFFIX = ".amr";

    /**
     * Produces a compact stamp of year, month and day, a literal T, then hours, minutes and
     * seconds, using the JVM default time zone.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

    public static File getVoicePath(Context context) {
        return getVoicePath(context, (String)null);
    }

    public static File getVoicePath(Context context, String prefixPath) {
        // A user id that is missing or not numeric parses to 0, so all such users share the folder
        // hashed from "0".
        String directoryStoreName = Digest.computeMD5(String.valueOf(IMUtil.parseLong(IMConfigToolkit.getUserId(context))));
        // The cached path ends in "/voice", so its parent's name is the hashed user folder; a
        // mismatch means the user changed and the path is rebuilt.
        if (voicePath == null || !String.valueOf(directoryStoreName).equals(voicePath.getParentFile().getName())) {
            voicePath = Environment.getExternalStoragePublicDirectory((prefixPath == null ? "sampleapp/chat" : prefixPath)
                    + "/" + directoryStoreName + "/voice");
            if (!voicePath.exists()) {
                mkdirs(voicePath);
            }
        }
        return voicePath;
    }

    /**
     * Cached across calls and shared by all callers; each is replaced only when the hashed user
     * folder changes.
     */
    private static File imagePath;
    private static File voicePath;

    public static File getImagePath(Context context) {
        return getImagePath(context, (String)null);
    }

    public static File getImagePath(Context context, String prefixPath) {
        String directoryStoreName = Digest.computeMD5(String.valueOf(IMUtil.parseLong(IMConfigToolkit.getUserId(context))));

        if (imagePath == null || !String.valueOf(directoryStoreName).equals(imagePath.getParentFile().getName())) {
            imagePath = Environment.getExternalStoragePublicDirectory((prefixPath == null ? "sampleapp/chat" : prefixPath)+ "/" + directoryStoreName + "/image");
            if (!imagePath.exists()) {
                mkdirs(imagePath);
            }
        }
        return imagePath;
    }

    /**
     * Walks up from dir, inserting each missing ancestor at the front of the list, so folders are
     * created outermost first; the result of each mkdir is ignored.
     */
    public static void mkdirs(File dir) {
        List<File> list = new ArrayList<File>();
        if (!dir.exists()) {
            list.add(dir);
        }

        File parent = dir;
        while (!(parent = parent.getParentFile()).exists()) {
            list.add(0, parent);
        }

        for (File file : list) {
            file.mkdir();
        }
    }

    /**
     * Received voice files start with the time stamp and sent ones with the sender id, for example
     * "stamp-42.amr" versus "42-stamp.amr"; isAmr chooses ".amr" or ".aac".
     */
    public static String createVoiceFileName(ChatContentMessage.ChatMessageDirect messageDirect, String senderId, long time, boolean isAmr) {
        return isAmr ? (messageDirect == ChatContentMessage.ChatMessageDirect.Receive ?
                        (DATE_FORMAT.format(new Date(time)) + "-" + senderId + IMStorageUtil.AMR_SUFFIX) :
                        (senderId + "-" + DATE_FORMAT.format(new Date(time)) + IMStorageUtil.AMR_SUFFIX)) :
                (messageDirect == ChatContentMessage.ChatMessageDirect.Receive ?
                        (DATE_FORMAT.format(new Date(time)) + "-" + senderId + IMStorageUtil.AAC_SUFFIX) :
                        (senderId + "-" + DATE_FORMAT.format(new Date(time)) + IMStorageUtil.AAC_SUFFIX));
    }
}
