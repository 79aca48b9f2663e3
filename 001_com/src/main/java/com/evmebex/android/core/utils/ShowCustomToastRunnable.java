/*
 * Shows a centred custom toast with an icon and text, built from a layout and views found by name
 * in the activity's package. State is shared through ToastUtil's static fields: the resources,
 * package name and inflated view are cached on the first run and reused, while a new Toast is made
 * on each run. Messages that look like exception text are replaced by a generic notice that the
 * network is unstable and to retry later.
 */
package com.evmebex.android.core.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

final class ShowCustomToastRunnable implements Runnable {
	final Activity activity;
	final String toastMsg;
	final int imgResourceId;

	ShowCustomToastRunnable(Activity activity, String toastMsg,
			int imgResourceId) {
		this.activity = activity;
		this.toastMsg = toastMsg;
		this.imgResourceId = imgResourceId;
	}

	@Override
	public final void run() {
		ToastUtil.mToast = Toast.makeText(activity, "",
				Toast.LENGTH_SHORT);
		if (ToastUtil.mRes == null) {
			ToastUtil.mRes = activity.getResources();
			ToastUtil.mPackageName = activity.getPackageName();
		}
		if (ToastUtil.toastView == null) {
			// The layout is inflated only once, with the application context, so later toasts
			// reuse the same view and change only its text and icon.
			ToastUtil.toastView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(
							ToastUtil.mRes.getIdentifier("toast_custom_view",
									"layout", ToastUtil.mPackageName), null);
			ToastUtil.toastImage = (ImageView) ToastUtil.toastView
					.findViewById(ToastUtil.mRes.getIdentifier(
							"toast_img", "id", ToastUtil.mPackageName));
			ToastUtil.toastText = (TextView) ToastUtil.toastView
					.findViewById(ToastUtil.mRes.getIdentifier(
							"toast_txt", "id", ToastUtil.mPackageName));
		}
		// For example, "JSONException at 1" lowers to text that contains "json", so the user sees
		// the retry notice instead.
		String lowerMsg = toastMsg.toLowerCase();
		// If the layout lacks the text view or the image view, no toast is shown at all.
		if (ToastUtil.toastText != null) {
			// 对异常进行过滤
			if (lowerMsg.indexOf("exception") != -1
					|| lowerMsg.indexOf("java") != -1
					|| lowerMsg.indexOf("json") != -1) {
				ToastUtil.toastText.setText("网络不稳定,请稍候重试");
			} else {
				ToastUtil.toastText.setText(toastMsg);
			}
			if (ToastUtil.toastImage != null) {
				ToastUtil.toastImage.setBackgroundResource(imgResourceId);
				ToastUtil.mToast.setView(ToastUtil.toastView);
				ToastUtil.mToast.setGravity(
						Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
				ToastUtil.mToast.show();
			}
		}
	}
}
