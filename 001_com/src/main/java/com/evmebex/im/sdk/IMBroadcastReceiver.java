/*
 * Turns IM connection broadcasts and some system broadcasts into calls on one shared
 * IMEventForwarder, which passes them to the IMListenerManager singleton. Actions named
 * com.evmebex.im.* carry their data in extras, read by key and cast before forwarding. Screen,
 * lifecycle, unlock, power, package-restart and boot broadcasts instead start IMPushService with
 * the HEART_BEAT action. Any other action is ignored.
 */
package com.evmebex.im.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.listener.IMListenerManager;
import com.evmebex.im.sdk.util.IMUtil;

public class IMBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = IMBroadcastReceiver.class.getSimpleName();

	/**
	 * Static, so one forwarder serves every broadcast in the process; it keeps the Context of the
	 * first broadcast that created it.
	 */
	private static IMEventForwarder forwarder;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Created lazily on the first broadcast and reused afterwards.
        if (forwarder == null){
            forwarder = new IMEventForwarder(context, IMListenerManager.getInstance());
        }
        
        // 发动事件
        final String action = intent.getAction();
        switch (action){
			case android.net.ConnectivityManager.CONNECTIVITY_ACTION:
				forwarder.onNetworkChanged();
				LogUtils.d("IMPushManager","forwarder---ACTION_NETWORK_CHANGED");
				// 网络变化广播
				break;
			// The boolean tells the forwarder how the connection ended: false for a plain close,
			// true for a destroy.
			case "com.evmebex.im.CONNECTION_CLOSED":
				forwarder.onConnectionClosed(false);
				break;
			case "com.evmebex.im.CONNECTION_DESTROYED":
				forwarder.onConnectionClosed(true);
				LogUtils.d("IMPushManager","IMBrpadcastReceiver-- forwarder.onConnectionClosed(true);");
				break;
			case "com.evmebex.im.CONNECT_STARTED":
				forwarder.onConnectStarted();
				break;
			case "com.evmebex.im.CONNECT_SUCCESSED":
				forwarder.onConnectDone(true,null);
				LogUtils.d("IMPushManager","IMBrpadcastReceiver--forwarder.onConnectDone(true, null);");
				break;
			// The "exception" extra is passed on as is, so the listener gets null if the sender
			// added none.
			case "com.evmebex.im.CONNECT_FAILED":
				Exception connException = (Exception) intent.getSerializableExtra("exception");
				forwarder.onConnectDone(false,connException);
				break;
			case "com.evmebex.im.LOGIN_STARTED":
				LogUtils.w("IMPushManager","IMConst.ACTION_LOGIN_STARTED:");
				forwarder.onLoginStarted(intent.getBooleanExtra("device_login", false));
				break;
			case "com.evmebex.im.MESSAGE_RECEIVED":
				// The sender must put the message as a Serializable IMMessage; a different type
				// fails the cast with ClassCastException.
				IMMessage m = (IMMessage)intent.getSerializableExtra("message");
				forwarder.onMessageReceived(m);
				break;
			case "com.evmebex.im.ERROR_MESSAGE":
				// ErrorCode.valueOf needs the exact name of a constant. An unknown name throws
				// IllegalArgumentException, and a missing extra throws NullPointerException.
				ErrorCode code = ErrorCode.valueOf(intent.getStringExtra("error_code"));
				String msg = intent.getStringExtra("error_message");
				forwarder.onError(code, msg);
				break;
			case "com.evmebex.im.SENT_SUCCESSED":
				IMMessage message = (IMMessage)intent.getSerializableExtra("message");
				LogUtils.d("IMPushManager","IMConst.ACTION_SENT_SUCCESSED");
				forwarder.onMessageSent(true, message, null);
				break;
			// Same extras as SENT_SUCCESSED plus the failure cause; both go to onMessageSent with
			// false.
			case "com.evmebex.im.SENT_FAILED":
				IMMessage message1 = (IMMessage)intent.getSerializableExtra("message");
				Exception sentException = (Exception) intent.getSerializableExtra("exception");
				forwarder.onMessageSent(false, message1, sentException);
				break;
			case "com.evmebex.im.UNKNOWN_EXCEPTION":
				Exception e = (Exception) intent.getSerializableExtra("exception");
				forwarder.onUnknownException(e);
				break;
			// Each of these starts IMPushService with HEART_BEAT, which it routes to
			// PushActions.heartBeat.
			case Intent.ACTION_SCREEN_ON:
			case Intent.ACTION_SCREEN_OFF:
			case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
				Intent mIntent = new Intent(context,IMPushService.class);
				mIntent.setAction("com.evmebex.im.HEART_BEAT");
				IMUtil.startService(context, mIntent);
				break;
			// Same heartbeat start as the screen events, with a log line of its own.
			case "com.evmebex.im.ACTIVITY_LIFECYCLE":
				LogUtils.d("IMPushManager","ACTION_ACTIVITY_LIFECYCLE");
				Intent i2 = new Intent(context,IMPushService.class);
				i2.setAction("com.evmebex.im.HEART_BEAT");
				IMUtil.startService(context, i2);
				break;
			// Same heartbeat start, logged under this receiver's tag with the action that caused
			// it.
			case Intent.ACTION_USER_PRESENT:
			case Intent.ACTION_POWER_CONNECTED:
			case Intent.ACTION_PACKAGE_RESTARTED:
			case Intent.ACTION_BOOT_COMPLETED:
				LogUtils.d(TAG, "Received system broadcast, action=" + action);
				Intent i = new Intent(context, IMPushService.class);
				i.setAction("com.evmebex.im.HEART_BEAT");
				IMUtil.startService(context, i);
				break;
			default:
				break;
		}


    }
    


}
