/*
 * Implements the MiPush bridge on top of MiUtil, the MiPush client and a stored registration ID.
 * The ID is read from and cleared in IMConfigToolkit under MiPushConfigKey.MiRegId, where
 * XiaoMiMessageReceiver writes it.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushBridgeImpl implements MiPushBridge {

    @Override
    public boolean isMIUIPushEnabled(Context ctx) {
        return MiUtil.isMIUIPushEnabled(ctx);
    }

    @Override
    public String getMiRegId(Context ctx) {
        return IMConfigToolkit.getString(ctx, MiPushConfigKey.MiRegId);
    }

    @Override
    public void clearMiRegId(Context ctx) {
        IMConfigToolkit.remove(ctx, MiPushConfigKey.MiRegId);
    }

    @Override
    public void setMiNotificationType(Context ctx) {
        // Maps the user's notification setting to Notification default flags; for example,
        // VibrateOnly gives 6.
        int notifyType = MiUtil.calculateXiaoMiNotifyType(ctx);
        MiPushClient.setLocalNotificationType(ctx, notifyType);
    }

    @Override
    public void clearMiNotificationType(Context ctx) {
        MiPushClient.clearLocalNotificationType(ctx);
    }

    @Override
    public boolean registerMiPush(Context ctx) {
        if (isMIUIPushEnabled(ctx)){
            String miRegId = getMiRegId(ctx);

            if (miRegId != null && !miRegId.isEmpty()){
                Intent regIdIntent = new Intent(ctx, IMPushService.class);
                regIdIntent.setAction("com.evmebex.im.bind_xiaomi_device");
                regIdIntent.putExtra("mi_reg_id", miRegId);
                IMUtil.startService(ctx, regIdIntent);
                LogUtils.e("MiPushBridgeImpl", miRegId);
            }
        }
        return true;
    }
}
