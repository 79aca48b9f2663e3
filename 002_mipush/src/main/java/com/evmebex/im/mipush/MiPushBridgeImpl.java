/*
 * Implements the MiPushBridge contract using MiUtil, the MiPush client and a config store keyed by
 * MiPushConfigKey.MiRegId. registerMiPush is the entry point. If the device should use MIUI push
 * and a registration id is already stored, it sends that id to IMPushService as a bind request.
 * Otherwise it starts a fresh registration with the app id and key read through
 * IMUtil.getMetaValue. That result later reaches XiaoMiMessageReceiver, which stores the id and
 * sends the same bind request.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;

import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushBridgeImpl implements MiPushBridge {

    @Override
    public boolean isMIUIPushEnabled(Context context) {
        return MiUtil.isMIUIPushEnabled(context);
    }

    @Override
    public String getMiRegId(Context context) {
        return IMConfigToolkit.getString(context, MiPushConfigKey.MiRegId);
    }

    @Override
    public void clearMiRegId(Context context) {
        IMConfigToolkit.remove(context, MiPushConfigKey.MiRegId);
    }

    @Override
    public void setMiNotificationType(Context context) {
        MiPushClient.setLocalNotificationType(context,
                MiUtil.calculateXiaoMiNotifyType(context));
    }

    @Override
    public void clearMiNotificationType(Context context) {
        MiPushClient.clearLocalNotificationType(context);
    }

    @Override
    public boolean registerMiPush(Context context) {
        // Returns false without contacting the push client when MIUI push should not be used, or
        // when no id is stored and either meta value is null or empty.
        if (isMIUIPushEnabled(context)) {
            String regId = getMiRegId(context);

            if (regId != null && !regId.isEmpty()) {
                // already registered
                Intent intent = new Intent(context, IMPushService.class);
                // XiaoMiMessageReceiver sends this same action and mi_reg_id extra after a fresh
                // registration, so both paths reach IMPushService the same way.
                intent.setAction("com.evmebex.im.bind_xiaomi_device");
                intent.putExtra("mi_reg_id", regId);
                context.startService(intent);

                return true;
            } else {
                String appId = IMUtil.getMetaValue(context, "MI_APP_ID");
                String appKey = IMUtil.getMetaValue(context, "MI_APP_KEY");

                if (appId != null && !appId.isEmpty() &&
                        appKey != null && !appKey.isEmpty()) {
                    // True here only means the request was issued; the registration id arrives
                    // later in the receiver's onReceiveRegisterResult.
                    MiPushClient.registerPush(context, appId, appKey);
                    return true;
                }
            }
        }

        return false;
    }

}
