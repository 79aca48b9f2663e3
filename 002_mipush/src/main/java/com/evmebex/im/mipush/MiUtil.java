/*
 * Static helpers for the MiPush integration. They check whether MIUI push should be used, decode a
 * list of content messages from an Intent, and map the app's notification preference to platform
 * Notification default flags for the push client.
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

    public static boolean isMIUIPushEnabled(Context context) {
        return MiPushClient.shouldUseMIUIPush(context);
    }

    /**
     * Reads the MiPushMessage stored under the key_message extra and parses its content as JSON
     * into a ContentMessageListBody. Returns null when the extra is absent, and also when the
     * cast, the parse or reading the messages throws; that failure is logged with the raw content.
     */
    public static List<ContentMessage> getMiMessageFromIntent(Intent intent) {
        List<ContentMessage> messages = null;
        String content = null;
        try {
            MiPushMessage miMsg = (MiPushMessage) intent.getSerializableExtra("key_message");
            if (miMsg != null) {
                content = miMsg.getContent();

                ContentMessageListBody contentMessageListBody = JSON.parseObject(content, ContentMessageListBody.class);
                messages = contentMessageListBody.getMessages();
            }
        } catch (Throwable e) {
            Log.e(TAG, "Message content=" + content, e);
        }

        return messages;
    }

    /**
     * Used by MiPushBridgeImpl.setMiNotificationType to set the push client's local notification
     * type.
     */
    public static int calculateXiaoMiNotifyType(Context context) {
        // default lights only
        int type = Notification.DEFAULT_LIGHTS;

        NotificationType notificationType = NotificationToolkit.getNotificationType(context);
        // Flags combine by OR: SoundOnly adds sound and VibrateOnly adds vibrate, while VibrateSound
        // uses DEFAULT_ALL rather than the three flags. Any other type keeps lights only.
        switch (notificationType) {
            case SoundOnly:
                // With the platform values DEFAULT_LIGHTS = 4 and DEFAULT_SOUND = 1, SoundOnly
                // yields 5, and VibrateOnly yields 4 | 2 = 6.
                type |= Notification.DEFAULT_SOUND;
                break;
            case VibrateOnly:
                type |= Notification.DEFAULT_VIBRATE;
                break;
            case VibrateSound:
                // Plain assignment is enough because DEFAULT_ALL is -1, with every bit set, so it
                // already includes lights.
                type = Notification.DEFAULT_ALL;
                break;
            default:
                break;
        }

        return type;
    }

}
