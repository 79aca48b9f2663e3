/*
 * Handles a token-failure broadcast. Unless the current activity is the login screen, it logs out,
 * finishes every other tracked activity, shows a tip, opens the register-and-login target, and
 * then finishes the current activity.
 */
package com.evmebex.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.common.R;

public class TokenFailBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Activity activity = AppManager.getAppManager().currentActivity();
		if (activity != null) {
			String name = activity.getClass().getName();
			// If the class name on top contains RegisterAndLoginActivity, nothing happens, so
			// repeated failures while on the login screen do not open it again.
			if (StringUtils.isEmpty(name) || !name.contains("RegisterAndLoginActivity")) {
				//清除登录信息
				AppMaster.getInstance().logout();
				//清除所有页面
				AppManager.getAppManager().finishActivitysExceptAssign(activity.getClass());
				//提示
				ToastUtil.showToast(activity, activity.getResources().getString(R.string.token_fail_tip));
				// FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the receiver's
				// context, which need not be an activity.
				IntentManager.get().target(context, "TARGET_REGISTER_AND_LOGIN").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(context);
				activity.finish();
			}
		}
	}

}
