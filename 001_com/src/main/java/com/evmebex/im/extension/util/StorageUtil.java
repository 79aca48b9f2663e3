package com.evmebex.im.extension.util;

import android.content.Context;

import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.util.IMStorageUtil;

import java.io.File;

/**
 * Chat file locations of the IM extension. Voice clips here are AMR recordings; the folders are
 * the ones IMStorageUtil keeps per user.
 */
public class StorageUtil {

    public static String createVoiceFileName(ChatContentMessage.ChatMessageDirect messageDirect, String userId, long time) {
        return IMStorageUtil.createVoiceFileName(messageDirect, userId, time, true);
    }

    public static String getVoicePath(Context context, String prefixPath) {
        return IMStorageUtil.getVoicePath(context, prefixPath).getPath();
    }

    public static File getImagePath(Context context) {
        return IMStorageUtil.getImagePath(context);
    }
}
