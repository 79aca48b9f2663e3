/*
 * Shows Android toasts in two styles: plain text toasts, and a centered toast built from a custom
 * layout with an image, a message line and an optional second info line. The showShort overloads
 * hand the toast to UIHandler.get().post, while showLong builds and shows it on the calling
 * thread. showToast and the custom-view show overloads keep the toast they make in the static
 * mToast and cancel it before making the next one, so a new message replaces the current one
 * instead of waiting behind it. These overloads also swap any message whose lowercase form
 * contains "exception", "java" or "json" for the fixed text R.string.a_0005. The custom layout is
 * inflated once, and its views are cached in static fields and reused by every later custom-view
 * call.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.lib.R;
import com.evmebex.android.lib.app.AppMaster;

public class ToastUtil {

	/**
	 * Toast most recently made by showToast or a custom-view show overload; null means none is
	 * tracked.
	 */
	private static Toast mToast = null;
	/**
	 * The views below come from the first inflation of toast_custom_view and are shared by every
	 * later custom-view call, so text, sizes and visibility set by one call stay on the view until
	 * another call changes them.
	 */
	private static ImageView toastImage;
	private static TextView toastText;
	private static TextView toastInfo;
	private static View toastView;

	/**
	 * Filled from the application context on the first custom-view call and never reset.
	 */
	private static Resources mRes = null;
	private static String mPackageName = null;

    public static void showShort(Context context, @StringRes final int resId) {
	        UIHandler.get().post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(String content) {
        // An empty or null message shows nothing.
        if(!StringUtils.isEmptyOrNullStr(content)) {
            UIHandler.get().post(() -> Toast.makeText(AppMaster.getInstance().getAppContext(), content, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 建议使用该方法。在非UI线程中也可以弹出Toast
     * @param stringRes
     */
    public static void showShort(@StringRes final int stringRes){
        UIHandler.get().post(() -> Toast.makeText(AppMaster.getInstance().getAppContext(), stringRes, Toast.LENGTH_SHORT).show());
    }


    public static void showShort(Context context, String content) {
        if(!StringUtils.isEmptyOrNullStr(content)){
            UIHandler.get().post(() -> Toast.makeText(context, content, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Unlike showShort, the showLong variants do not post. The caller must be on a thread with a
     * Looper, normally the main thread.
     */
    public static void showLong(Context context, @StringRes int resId) {
       Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLong(@StringRes int stringRes) {
        Toast.makeText(AppMaster.getInstance().getAppContext(), stringRes, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, String content) {
        if(!StringUtils.isEmptyOrNullStr(content)) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(String content) {
        if(!StringUtils.isEmptyOrNullStr(content)) {
            Toast.makeText(AppMaster.getInstance().getAppContext(), content, Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * 打印toast
	 */
	public synchronized static void show(Context context, int toastStringId) {
		// The resource is resolved through the application context, and an empty string shows
		// nothing.
		String toastString = context.getApplicationContext().getString(
				toastStringId);
		if (!StringUtils.isEmpty(toastString)) {
			showToast(context, toastString);
		}

	}

	/** 
	 * @param toastString
	 *            static 作用是：当有多条toast 信息时,可以置空之前的toast,不会让toast长时间显示
	 * 
	 */
	public synchronized static void showToast(Context context,
			String toastString) {
		// Cancelling comes before the null check, so showToast(context, null) still dismisses the
		// current toast.
		cancel();
		if (null != toastString) {
			String lowerToastString = toastString.toLowerCase();
			// Example: "JSONException: bad token" lowercases to text containing "json", so the
			// toast shows R.string.a_0005 instead; "Network busy" contains none of the three words
			// and is shown as given.
			if (lowerToastString.indexOf("exception") == -1
					&& lowerToastString.indexOf("java") == -1
					&& lowerToastString.indexOf("json") == -1) {
				mToast = Toast.makeText(context.getApplicationContext(),
						toastString, Toast.LENGTH_SHORT);
			} else {
				mToast = Toast.makeText(context.getApplicationContext(),
						context.getApplicationContext().getString(R.string.a_0005), Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}

	public synchronized static void cancel() {
		if (mToast != null)
			mToast.cancel();
		// Resetting to null lets the other methods treat null as no toast showing.
		mToast = null;
	}

	public synchronized static void show(final Activity activity,
			final int imgResourceId, final String toastMsg) {

		// The current toast is cancelled on the calling thread before the null checks, so a null
		// activity or message still clears it.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		if(activity==null || toastMsg==null){
			return;
		}
		// If the caller is already on the UI thread, runOnUiThread runs this at once while the
		// class lock is still held; otherwise it runs later, after the synchronized method has
		// returned and released the lock.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// An empty-text toast acts only as a holder; setView below replaces its content
				// with the cached layout.
				mToast = Toast.makeText(activity.getApplicationContext(), "",
						Toast.LENGTH_SHORT);

                    if (mRes == null) {
        				mRes = activity.getApplicationContext().getResources();
        				mPackageName = activity.getApplicationContext().getPackageName();
        			}
                    // The layout is inflated only while toastView is null; later calls reuse the
                    // cached views and overwrite their content.
                    if (toastView == null) {
        				toastView = LayoutInflater.from(
        						activity.getApplicationContext()).inflate(
        						mRes.getIdentifier("toast_custom_view", "layout",
        								mPackageName), null);
        				toastImage = (ImageView) toastView.findViewById(mRes
        						.getIdentifier("toast_img", "id", mPackageName));
    					toastText = (TextView) toastView.findViewById(mRes.getIdentifier(
                                 "toast_txt", "id", mPackageName));
    					toastInfo= (TextView) toastView.findViewById(mRes.getIdentifier(
                                 "toast_info", "id", mPackageName));
    					
    					
    					Context context = activity.getApplicationContext();
        				toastView = LayoutInflater.from(context).inflate(
        						ResourcesId.getResourcesId(context, "layout", "toast_custom_view"), null);
        				toastImage = (ImageView) toastView.findViewById(ResourcesId
        						.getResourcesId(context, "id", "toast_img"));
    					toastText = (TextView) toastView.findViewById(ResourcesId.getResourcesId(context,
                                 "id", "toast_txt"));
    					toastInfo= (TextView) toastView.findViewById(ResourcesId.getResourcesId(context,
                                 "id", "toast_info"));
        			}
                    String lowerToastMsg = toastMsg.toLowerCase();
                    // The toast is shown only when both the text view and the image view were
                    // found; otherwise mToast is made but never shown.
                    if (toastText != null) {
                        if (lowerToastMsg.indexOf("exception") == -1
                                && lowerToastMsg.indexOf("java") == -1
                                && lowerToastMsg.indexOf("json") == -1) {
                            toastText.setText(toastMsg);
                        } else {
                            toastText.setText(activity.getApplication().getString(R.string.a_0005));
                        }
                        // Hidden because the shared view may still show info text left by the
                        // six-argument overload.
                        if(toastInfo!=null){
                        	toastInfo.setVisibility(View.GONE);
                        }
                        if (toastImage != null) {
                            // imgResourceId is applied as the background, not as the image source.
                            toastImage.setBackgroundResource(imgResourceId);
                            mToast.setView(toastView);
            				mToast.setGravity(Gravity.CENTER, 0, 0);
        					mToast.show();
                        }
                    }
			}
		});
	}
	
	public synchronized static void show(Activity activity, int imgResourceId,
			String toastMsg,String toastinfoStr) {
		// Passing 0 for both sizes keeps whatever text sizes the cached views already have.
		show(activity, imgResourceId, toastMsg, 0,toastinfoStr, 0);
	}
	
	/**
	 * 
	 * @param imgResourceId 图片资源id
	 * @param toastMsg 详细信息
	 * @param toastSize 详细信息文字大小
	 * @param infoSize 信息的文字大小
	 */
	public synchronized static void show(final Activity activity, final int imgResourceId,
			final String toastMsg,final int toastSize,
			final String toastinfoStr, final int infoSize) {

		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		
		// On the main thread, this drops the image set by the previous call before the new toast is built.
		if(toastImage!=null && Looper.myLooper() == Looper.getMainLooper()){
			toastImage.setBackgroundResource(0);
		}
		
		// A null message returns only after the previous toast has been cancelled.
		if(activity.getApplication()==null || toastMsg==null){
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		
				mToast = Toast.makeText(activity.getApplicationContext(), "",
						Toast.LENGTH_SHORT);

                    if (mRes == null) {
        				mRes = activity.getApplicationContext().getResources();
        				mPackageName = activity.getApplicationContext().getPackageName();
        			}
                    if (toastView == null) {
        				
    					Context context = activity.getApplicationContext();
        				toastView = LayoutInflater.from(context).inflate(
        						ResourcesId.getResourcesId(context, "layout", "toast_custom_view"), null);
        				toastImage = (ImageView) toastView.findViewById(ResourcesId
        						.getResourcesId(context, "id", "toast_img"));
    					toastText = (TextView) toastView.findViewById(ResourcesId.getResourcesId(context,
                                 "id", "toast_txt"));
    					toastInfo= (TextView) toastView.findViewById(ResourcesId.getResourcesId(context,
                                 "id", "toast_info"));
        			}
                    String lowerToastMsg = toastMsg.toLowerCase();
                    if (toastText != null) {
                        if (lowerToastMsg.indexOf("exception") == -1
                                && lowerToastMsg.indexOf("java") == -1
                                && lowerToastMsg.indexOf("json") == -1) {
                            toastText.setText(toastMsg);
                            
                            // The size is in sp and is applied only when positive and only on the
                            // unfiltered branch. Because the view is shared, the size stays for
                            // later calls, including the three-argument overload.
                            if(toastSize>0){
                            	toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, toastSize);
                            }
                        } else {
                            toastText.setText(activity.getApplication().getString(R.string.a_0005));
                        }
                        if(toastInfo!=null){
                        	 
                        	// Made visible again because the three-argument overload leaves it
                        	// GONE; toastinfoStr is shown without the word filter.
                        	toastInfo.setVisibility(View.VISIBLE);
                        	toastInfo.setText(toastinfoStr);
                        	
                        	if(infoSize>0){//设置文字大小
                        		toastInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoSize);
                        		
                        	}
                        	
                        	 // Unlike the three-argument overload, this one shows the toast only
                        	 // when toastInfo was also found.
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
