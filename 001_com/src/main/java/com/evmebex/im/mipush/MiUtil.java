package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.constant.NotificationType;
import com.evmebex.im.sdk.util.NotificationToolkit;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiUtil {
    private static final String TAG = MiUtil.class.getSimpleName();

    public static boolean isMIUIPushEnabled(Context ctx) {
        return MiPushClient.shouldUseMIUIPush(ctx);
    }

    /**
     * Returns null when the intent has no "key_message" extra, or when the cast, parse or read
     * throws. A failure is logged with the raw content.
     */
    public static List<ContentMessage> getMiMessageFromIntent(Intent miPushIntent) {
        String content = null;
        try {
            MiPushMessage miMessage = (MiPushMessage) miPushIntent
                    .getSerializableExtra("key_message");
            if (null != miMessage) {
                content = miMessage.getContent();
            } else {
                return null;
            }
            ContentMessageListBody body = JSON.parseObject(content, ContentMessageListBody.class);
            return body.getMessages();
        } catch (Throwable e) {
            Log.e(TAG, "Message content=" + content, e);
        }
        return null;
    }

    // Bit flags as in android.app.Notification defaults: sound = 1, vibrate = 2, lights = 4, all = -1
    public static int calculateXiaoMiNotifyType(Context ctx) {
        // Default 4 means lights only. SoundOnly gives 5 (1 + 4), VibrateOnly gives 6 (2 + 4), and
        // VibrateSound gives -1, meaning all. Any other type keeps lights only.
        int ret = 4;

        NotificationType notificationType = NotificationToolkit.getNotificationType(ctx);
        switch (notificationType) {
            case SoundOnly:
                ret = 5;
                break;
            case VibrateOnly:
                ret = 6;
                break;
            case VibrateSound:
                ret = -1;
                break;
            default:
                break;
        }

        return ret;
    }
}
