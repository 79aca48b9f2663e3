/*
 * Receives MiPush SDK callbacks. Registration results store a new registration ID and bind it to
 * the IM push service, other command results are only logged, and notification arrival and clicks
 * are ignored. MiPushBridgeImpl later reads and resends the stored ID.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaoMiMessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        if (miPushCommandMessage != null) {
            String command = miPushCommandMessage.getCommand();
            if ("register".equals(command)) {
                onRegisterResult(context, miPushCommandMessage);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

        LogUtils.e(TAG, "onCommandResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();

        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 means success, and the chosen string is only logged.
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = miPushCommandMessage.getReason();
        }
        LogUtils.e(TAG, "onCommandResult is called. " + log);
    }

    /**
     * On success the first command argument is the registration ID. A missing or empty argument
     * list leaves it null, so nothing is stored or bound.
     */
    private void onRegisterResult(Context ctx, MiPushCommandMessage miPushCommandMessage) {
        String regId = null;
        long resultCode = miPushCommandMessage.getResultCode();
        if (resultCode == 0L) {
            List<String> results = miPushCommandMessage.getCommandArguments();
            regId = (results == null || results.isEmpty())? null : results.get(0);
        } else {
            LogUtils.e(TAG, "Register MiPush failed, code="
                    + resultCode + ", reason=" + miPushCommandMessage.getReason());
        }

        if (regId != null && !regId.isEmpty()) {
            final String mRegId = IMConfigToolkit.getString(ctx, MiPushConfigKey.MiRegId);
            // Binds only when the ID is new or changed, so a repeated identical ID neither
            // rewrites the config nor restarts the service; for example, a stored "a" followed by
            // a received "a" is skipped.
            if (mRegId == null || mRegId.isEmpty() || !mRegId.equals(regId)) {
                LogUtils.e(TAG, "onRegisterResult:" + regId);
                // Saved before the service start, so MiPushBridgeImpl.registerMiPush finds the
                // same ID if it runs later.
                IMConfigToolkit.putString(ctx, MiPushConfigKey.MiRegId, regId);
                Intent regIdIntent = new Intent(ctx, IMPushService.class);
                regIdIntent.setAction("com.evmebex.im.bind_xiaomi_device");
                regIdIntent.putExtra("mi_reg_id", regId);
                IMUtil.startService(ctx, regIdIntent);
            }
        }
        LogUtils.e(TAG, "RegId=" + regId);
    }
}
