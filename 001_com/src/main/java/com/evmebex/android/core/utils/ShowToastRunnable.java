/*
 * Shows a short plain toast and stores it in ToastUtil.mToast; messages that look like exception
 * text become a generic retry notice.
 */
package com.evmebex.android.core.utils;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final String lowerMsg;
	final Activity activity;
	final String toastMsg;

	ShowToastRunnable(String lowerMsg, Activity activity, String toastMsg) {
		this.lowerMsg = lowerMsg;
		this.activity = activity;
		this.toastMsg = toastMsg;
	}

	@Override
	public final void run() {
		// 对异常进行过滤
		if (lowerMsg.indexOf("exception") != -1
				|| lowerMsg.indexOf("java") != -1
				|| lowerMsg.indexOf("json") != -1) {
			// The filter tests lowerMsg, not toastMsg, so it catches "JSON" or "Java" only if the
			// caller lowered the text first.
			ToastUtil.mToast = Toast.makeText(
					activity, "网络不稳定,请稍候重试",
					Toast.LENGTH_SHORT);
		} else {
			ToastUtil.mToast = Toast.makeText(
					activity, toastMsg,
					Toast.LENGTH_SHORT);
		}
		ToastUtil.mToast.show();
	}
}
