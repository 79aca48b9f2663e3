/*
 * Logs a debug message for a received broadcast only while CallManager reports a call in progress;
 * otherwise the broadcast is ignored.
 */
package com.evmebex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

import unnamed.CallManager;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CallManager.getInstance().isInCall()) {
			intent.getStringExtra("from");
			intent.getStringExtra("type");

			EMLog.d("CallReceiver", "app received a incoming call");
		}
	}

}
