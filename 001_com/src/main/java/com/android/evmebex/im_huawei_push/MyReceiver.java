/*
 * Receives Huawei push SDK callbacks and hands the device token to the messaging service. onToken
 * saves the token in config storage and, when it is non-empty, starts IMPushService with the
 * Huawei bind action and the token as "hw_token". onEvent dismisses the tapped notification before
 * deferring to the parent class. The other callbacks only log the payload or broadcast the
 * connection state for a UI to show.
 */
package com.android.evmebex.im_huawei_push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;

public class MyReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        // The token is saved before the emptiness check, so a null or empty token still overwrites
        // the stored value.
        IMConfigToolkit.putString(context,HWPushConfigKey.HWToken,token);
    if(token!=null&&!token.isEmpty()){
        Intent i = new Intent(context, IMPushService.class);
        i.setAction("com.evmebex.im.bind_huawei_device");
        i.putExtra("hw_token",token);
        IMUtil.startService(context, i);
    }
        LogUtils.e("MyReceiver", content);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            Log.w("MyReceiver",content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // A missing "pushNotifyId" extra reads as 0, which skips cancelling.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            LogUtils.e("MyReceiver", content);
        }
        // Runs for every event, not just the two handled above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        String content = "Push连接状态为:" + pushState;
        // The broadcast names no target, so any receiver registered for "action.updateUI" gets the
        // state text under "log".
        Intent it = new Intent();
        it.setAction("action.updateUI");
        it.putExtra("log", content);
        context.sendBroadcast(it);
    }
}
