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

    public static boolean isMIUIPushEnabled(Context context) {
        return MiPushClient.shouldUseMIUIPush(context);
    }

    /**
     * Reads the message from the "key_message" extra and parses its content as a list body.
     * Returns null when the extra is absent. Any failure, including a body that parses to null, is
     * logged with the raw content and yields null.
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

    public static int calculateXiaoMiNotifyType(Context context) {
        // default lights only (4); sound is 1, vibrate is 2, -1 means all
        int type = 4;

        NotificationType notificationType = NotificationToolkit.getNotificationType(context);
        // Flags combine by OR: SoundOnly gives 5 and VibrateOnly gives 6, while VibrateSound uses
        // -1 rather than 7. Any other type keeps 4.
        switch (notificationType) {
            case SoundOnly:
                type |= 1;
                break;
            case VibrateOnly:
                type |= 2;
                break;
            case VibrateSound:
                type = -1;
                break;
            default:
                break;
        }

        return type;
    }

}
