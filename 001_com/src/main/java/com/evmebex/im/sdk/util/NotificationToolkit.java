/*
 * Posts system notifications whose vibration and sound follow the user's stored NotificationType
 * setting. showNotification builds the notification on the "default" channel and creates that
 * channel on Android O and later. The need* checks read the setting through getNotificationType,
 * which falls back to VibrateSound when the stored value is missing or not a valid constant name.
 */
package com.evmebex.im.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.im.sdk.R;
import com.evmebex.im.sdk.constant.NotificationType;

public class NotificationToolkit {
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, Intent intent, int notificationId, 
			int drawableId, CharSequence contentTitle, CharSequence contentText) {
		// Leaves ticker, sub text and content info unset by passing null.
		showNotification(context, intent, notificationId, drawableId, contentTitle, contentText, null, null, null);
	}
	
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, Intent intent, int notificationId, 
			int drawableId, CharSequence contentTitle, CharSequence contentText, 
			CharSequence tickerText, CharSequence subText, CharSequence contentInfo) {
		NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
		// The request code is the notification id, and FLAG_UPDATE_CURRENT refreshes the extras of
		// an existing intent with that code. Posting the same id again replaces the shown
		// notification, and tapping it dismisses it through auto-cancel.
		builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setAutoCancel(true);
		builder.setSmallIcon(drawableId);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentInfo(contentInfo);
		builder.setSubText(subText);
		builder.setTicker(tickerText);
		// Lights are always on. Vibration and sound flags are OR-ed in only when the stored
		// setting asks for them.
		int defaults = Notification.DEFAULT_LIGHTS;
		if (needVibrate(context)) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (needSound(context)) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		builder.setDefaults(defaults);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Uses the same channel id as the builder, so on Android O and later the notification
			// is shown on this channel.
			NotificationChannel channel = new NotificationChannel("default", ResUtil.getString(R.string.notification_name), NotificationManager.IMPORTANCE_DEFAULT);

			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}

		notificationManager.notify(notificationId, builder.build());
	}
	
	public static NotificationType getNotificationType(Context context) {
		NotificationType result = null;
		String nt = IMConfigToolkit.getString(context, IMConfigKey.NotificationType);
		try {
			// valueOf throws for a null or unknown name. The empty catch lets the finally block
			// fall back to VibrateSound, so the method never returns null.
			result = NotificationType.valueOf(nt);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
		} finally {
			if (result == null) {
				result = NotificationType.VibrateSound;
			}
		}
		
		return result;
	}
	
	public static boolean needVibrate(Context context) {
		NotificationType nt = getNotificationType(context);
		int source = nt.getValue();
		// Tests bits rather than equality: any bit shared with VibrateOnly or VibrateSound enables
		// vibration.
		int target = (NotificationType.VibrateOnly.getValue() | NotificationType.VibrateSound.getValue());
		return (source & target) > 0;
	}
	
	public static boolean needSound(Context context) {
		NotificationType nt = getNotificationType(context);
		int source = nt.getValue();
		// Same bit test with SoundOnly or VibrateSound, so VibrateSound turns on both vibration
		// and sound.
		int target = (NotificationType.SoundOnly.getValue() | NotificationType.VibrateSound.getValue());
		return (source & target) > 0;
	}
	
}
