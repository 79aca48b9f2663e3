/*
 * Listens to the Apache MINA service carrying the IM connection and logs each service and session
 * event to logcat, and all but idle events also to a file log. Only session destruction does more
 * than log. Unless IMConfigToolkit reports the IM as destroyed for the context, it sends
 * IMPushService the create_connection action, so a lost session leads to a new connection attempt.
 */
package com.evmebex.im.sdk.listener;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class IoListener implements IoServiceListener {

	/**
	 * Kept for the life of the listener and used only in sessionDestroyed, to read the destroyed
	 * flag and start the service.
	 */
	private Context context;

	public IoListener(Context context) {
		this.context = context;
	}

	@Override
	public void serviceActivated(IoService service) throws Exception {
		LogUtils.e("IMPushManager", "serviceActivated: ");
		FileLogUtils.add("IMPushManager", "IoListener--serviceActivated:----");
	}

	@Override
	public void serviceDeactivated(IoService service) throws Exception {
		LogUtils.e("IMPushManager", "serviceDeactivated: ");
		FileLogUtils.add("IMPushManager",
				"IoListener--serviceDeactivated:----");
	}

	@Override
	public void serviceIdle(IoService service, IdleStatus status) throws Exception {
		// Logged to logcat only, unlike the other events, which also go to the file log.
		LogUtils.e("IMPushManager", "serviceIdle: ");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		// Closing only logs. The reconnect request is made in sessionDestroyed.
		LogUtils.e("IMPushManager", "sessionClosed: ");
		FileLogUtils.add("IMPushManager", "IoListener--sessionClosed:----");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		LogUtils.e("IMPushManager", "sessionCreated: ");
		FileLogUtils.add("IMPushManager", "IoListener--sessionCreated:----");
	}

	@Override
	public void sessionDestroyed(IoSession session) throws Exception {
		LogUtils.e("IMPushManager", "sessionDestroyed: ");
		FileLogUtils
				.add("IMPushManager", "IoListener--sessionDestroyed:----");
		// Reconnect unless the IM service has been shut down on purpose
		if (!IMConfigToolkit.isDestroyed(context)) {
			// An explicit intent to IMPushService carrying the create_connection action, started
			// through IMUtil.startService.
			Intent intent = new Intent(context, IMPushService.class);
			intent.setAction("com.evmebex.im.create_connection");
			IMUtil.startService(context, intent);
		}
	}
}
