/*
 * Shows short toasts and replaces any toast still on screen. Text containing "exception", "java"
 * or "json", in any case, is swapped for the string resource a_0005. Plain variants build a
 * standard toast from the application context. Icon variants inflate one custom layout, looked up
 * by resource name, and keep it and its child views in static fields that every later call reuses.
 * The activity variants do their view work in a Runnable posted through runOnUiThread; only the
 * text-only one takes the class lock again inside it.
 */
package com.evmebex.android.core.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;

public class ToastUtil {

	/**
	 * The current toast. Every show call cancels it first, so a new message replaces the old one
	 * rather than waiting behind it.
	 */
	static Toast mToast = null;

	/**
	 * Resources and package name are filled on the first icon toast and used to resolve the layout
	 * and view ids by name.
	 */
	static Resources mRes = null;

	static String mPackageName = null;

	/**
	 * Shared custom view and its children. Icon, text size and visibility set for one toast stay
	 * on these views until a later call changes them.
	 */
	static View toastView;

	static ImageView toastImage;
	
	static TextView toastText, toastInfo;

	/**
	 * The cancel runs on the caller's thread, and the new toast is built later on the UI thread. A
	 * null message only cancels.
	 */
	public static synchronized void show(final Activity activity,
			final String toastMsg) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		if (toastMsg != null) {
			// Lowercasing makes the keyword test case-insensitive. For example,
			// "org.json.JSONException: ..." contains "json" and "exception", so a_0005 is shown
			// instead.
			final String tmp = toastMsg.toLowerCase();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					synchronized (ToastUtil.class) {
					if (mToast != null) {
						mToast.cancel();
					}
					if (tmp.indexOf("exception") != -1
							|| tmp.indexOf("java") != -1
							|| tmp.indexOf("json") != -1) {
						mToast = Toast.makeText(MyApplication.getInstance()
								.getApplicationContext(), activity
								.getApplication().getString(R.string.a_0005),
								Toast.LENGTH_SHORT);
					} else {
						mToast = Toast.makeText(MyApplication.getInstance()
								.getApplicationContext(), toastMsg,
								Toast.LENGTH_SHORT);
					}
					mToast.show();
					}
				}
			});

		}
	}

	/**
	 * Creates the toast right here, so the caller must be on a thread with a Looper, normally the
	 * main thread.
	 */
	public static synchronized void show(final String toastMsg) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		if (toastMsg != null) {
			final String tmp = toastMsg.toLowerCase();
			if (tmp.indexOf("exception") != -1
					|| tmp.indexOf("java") != -1
					|| tmp.indexOf("json") != -1) {
				mToast = Toast.makeText(MyApplication.getInstance()
						.getApplicationContext(), MyApplication.getInstance()
						.getApplicationContext().getString(R.string.a_0005),
						Toast.LENGTH_SHORT);
			} else {
				mToast = Toast.makeText(MyApplication.getInstance()
						.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT);
			}
			mToast.show();

		}
	}

	/**
	 * With no toast present, this only clears the field.
	 */
	public static synchronized void cancel(){
		if (mToast!=null)
			mToast.cancel();
		mToast = null;
	}
	public static synchronized void show(final Activity activity,final int imgResourceId,
			final String toastMsg) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// On the main thread, clears the previous icon from the shared view before the new one is posted.
		if (toastImage != null && Looper.myLooper() == Looper.getMainLooper()) {
			toastImage.setBackgroundResource(0);
		}
		if (activity != null && toastMsg != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The empty text is a placeholder; the visible content comes from the custom
					// view attached below.
					mToast = Toast.makeText(MyApplication.getInstance()
							.getApplicationContext(), "", Toast.LENGTH_SHORT);

					if (mRes == null) {
						mRes = MyApplication.getInstance()
								.getApplicationContext().getResources();
						mPackageName = MyApplication.getInstance()
								.getApplicationContext().getPackageName();
					}

					// The view is inflated with no parent, and only while the static field is
					// still null.
					if (toastView == null) {
						toastView = LayoutInflater
								.from(MyApplication.getInstance().getApplicationContext())
								.inflate(
										mRes.getIdentifier("toast_custom_view",
												"layout", mPackageName), null);
						toastImage = (ImageView) toastView.findViewById(mRes.getIdentifier(
								"toast_img", "id", mPackageName));
						toastText = (TextView) toastView.findViewById(mRes.getIdentifier(
								"toast_txt", "id", mPackageName));
						toastInfo = (TextView) toastView.findViewById(mRes.getIdentifier(
								"toast_info", "id", mPackageName));
					}
					
					String tmp = toastMsg.toLowerCase();
					if (toastText != null) {
						if (tmp.indexOf("exception") != -1
								|| tmp.indexOf("java") != -1
								|| tmp.indexOf("json") != -1) {
							toastText.setText(activity.getApplication()
									.getString(R.string.a_0005));
						} else {
							toastText.setText(toastMsg);
						}
						// Hides the second line, which the six-argument variant may have left
						// visible on the shared view.
						if(toastInfo!=null)
						toastInfo.setVisibility(View.GONE);
						// The toast is shown only if the layout has both the text view and the
						// image view; otherwise mToast is replaced but nothing appears.
						if (toastImage != null) {
							toastImage.setBackgroundResource(imgResourceId);
							mToast.setView(toastView);
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.show();
						}
					}
				
				}
			});

		}
	}
	
	/**
	 * Both sizes are passed as 0, so the text sizes stay at whatever the shared views last had.
	 */
	public static synchronized void show(final Activity activity,final int imgResourceId,
			final String toastMsg,final String toastinfoStr) {
		show(activity, imgResourceId, toastMsg, 0, toastinfoStr, 0);
	}
	
	/**
	 * Sizes are in sp, and a value of 0 or less leaves that view's size unchanged.
	 */
	public static synchronized void show(final Activity activity,final int imgResourceId,
			final String toastMsg,final int toastSize, final String toastinfoStr, final int infoSize) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		if (toastImage != null && Looper.myLooper() == Looper.getMainLooper()) {
			toastImage.setBackgroundResource(0);
		}
		if (activity.getApplication() != null && toastMsg != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					mToast = Toast.makeText(MyApplication.getInstance()
							.getApplicationContext(), "", Toast.LENGTH_SHORT);

					if (mRes == null) {
						mRes = MyApplication.getInstance()
								.getApplicationContext().getResources();
						mPackageName = MyApplication.getInstance()
								.getApplicationContext().getPackageName();
					}

					if (toastView == null) {
						toastView = LayoutInflater
								.from(MyApplication.getInstance().getApplicationContext())
								.inflate(
										mRes.getIdentifier("toast_custom_view",
												"layout", mPackageName), null);
						toastImage = (ImageView) toastView.findViewById(mRes.getIdentifier(
								"toast_img", "id", mPackageName));
						toastText =(TextView) toastView.findViewById(mRes.getIdentifier(
								"toast_txt", "id", mPackageName));
						toastInfo = (TextView) toastView.findViewById(mRes.getIdentifier(
								"toast_info", "id", mPackageName));
					}
					String tmp = toastMsg.toLowerCase();
					if (toastText != null) {
						if (tmp.indexOf("exception") != -1
								|| tmp.indexOf("java") != -1
								|| tmp.indexOf("json") != -1) {
							toastText.setText(activity.getApplication()
									.getString(R.string.a_0005));
						} else {
							toastText.setText(toastMsg);
							// The size is applied only to a message that was not replaced. Once
							// set, it stays on the shared view for later toasts.
							if(toastSize>0){
								toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, toastSize);
							}
						}
						// This variant also needs the toast_info view; if the layout lacks it,
						// nothing is shown.
						if(toastInfo!=null){
							toastInfo.setVisibility(View.VISIBLE);
							toastInfo.setText(toastinfoStr);
							if(infoSize>0){
								toastInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoSize);
							}
							if (toastImage != null) {
								toastImage.setBackgroundResource(imgResourceId);
								mToast.setView(toastView);
								mToast.setGravity(Gravity.CENTER, 0, 0);
								mToast.show();
							}
						
						}
						
					}
					
				}
			});

		}
	}

}
