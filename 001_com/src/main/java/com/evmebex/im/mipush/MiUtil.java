/*
 * Static helpers for MiPush. They report whether MIUI push should be used, turn a MiPush intent
 * into IM content messages, and map the user's notification setting to Notification default flags.
 */
package com.evmebex.im.mipush;

import android.app.Notification;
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
     * Reads the MiPushMessage stored under key_message, parses its content as JSON into a
     * ContentMessageListBody and returns its messages. Returns null when the extra is absent, and
     * also when anything throws, such as a wrong extra type, bad JSON or a null parsed body; the
     * raw content is logged in that case.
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

    // Bit flags of android.app.Notification's defaults
    public static int calculateXiaoMiNotifyType(Context ctx) {
        // Lights only by default. SoundOnly adds sound, VibrateOnly adds vibrate, and VibrateSound
        // gives DEFAULT_ALL. Any other type keeps lights only.
        int ret = Notification.DEFAULT_LIGHTS;

        // Worked values with the platform constants SOUND 1, VIBRATE 2 and LIGHTS 4: SoundOnly
        // gives 5, VibrateOnly gives 6 and any other type gives 4. VibrateSound gives DEFAULT_ALL,
        // which is -1 with all bits set.
        NotificationType notificationType = NotificationToolkit.getNotificationType(ctx);
        switch (notificationType) {
            case SoundOnly:
                ret = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                break;
            case VibrateOnly:
                ret = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                break;
            case VibrateSound:
                ret = Notification.DEFAULT_ALL;
                break;
            default:
                break;
        }

        return ret;
    }
}
