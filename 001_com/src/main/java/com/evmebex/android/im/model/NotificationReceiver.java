/*
 * When a notification broadcast arrives and the app package is not in the foreground, opens
 * MainActivity and forwards the intent's "notification_bundle" extra; a null intent or foreground
 * app does nothing.
 */
package com.evmebex.android.im.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.main.activity.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(null == intent) return;
		boolean foregroundFlag = AppVersionUtil.isForeground(context, "com.evmebex.android");
		if (!foregroundFlag){
			Intent new_intent = new Intent(context, MainActivity.class);
			// A new task is required because the receiver's context is not an activity.
			new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new_intent.putExtra("notification_bundle", intent.getBundleExtra("notification_bundle"));
			context.startActivity(new_intent);
		}
	}
}
