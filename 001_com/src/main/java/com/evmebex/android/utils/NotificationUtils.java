/*
 * Builds launch Intents for pushed messages and can also post them as system notifications. Each
 * notify method targets MainActivity, tags the Intent with a notify_type code and an optional
 * message_uuid, and returns it whether or not anything is shown. When needNotify is true, it wraps
 * the Intent in a one-shot PendingIntent and builds an auto-cancelling notification. It adds
 * default vibration and sound unless the per-user silence preference is true, then posts the
 * notification under an id taken from the message id. nextRequestCode supplies request codes from
 * a shared counter, except in notifyContentMessage, which reuses its notification id; cancleAll
 * removes every notification the app has posted.
 */
package com.evmebex.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.SelfieQuestionDetailAcitivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.receiver.extras.JPushContentExtras;
import com.evmebex.android.receiver.extras.JPushFeedMessageExtra;
import com.evmebex.android.receiver.extras.JPushFriendFeedExtra;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.tag.activity.NewsDetailActivity;

public class NotificationUtils {

    /**
     * 系统消息处理
     *
     * @param context
     * @param extra
     * @param needNotify 是否需要通知
     */
    public static Intent notifySysMsg_Infomation(Context context, String msg_id, JPushInfomationExtras extra, boolean needNotify, String uuid) {
        // A null extra yields a null Intent and no notification.
        if (extra == null) {
            return null;
        }

        // notify_type 1000 marks this message kind; the whole extra object is attached, so its
        // type must be Serializable or Parcelable for putExtra to accept it.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("notify_type",
                1000);
        notificationIntent.putExtra("extras", extra);
        putMessageUUID(notificationIntent, uuid);
        if (needNotify) {
            // Every builder except the content one takes a fresh request code. PendingIntent
            // matching ignores extras, so each notification needs its own slot.
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(),
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context).setSmallIcon(
                    R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);

            // Title and reason come from ext only when it exists; an empty title falls back to
            // resource a_0156, and an empty reason falls back to the extra's default content.
            String title = "";
            String content = "";
            if (null != extra.getExt()) {
                title = extra.getExt().getTitle();
                content = extra.getExt().getReason();
            }

            if (StringUtils.isEmptyOrNull(title)) {
                title = context.getString(R.string.a_0156);
            }

            if (!StringUtils.isEmptyOrNull(content)) {
                mBuilder.setContentText(content);
            } else {
                mBuilder.setContentText(extra.getDefault_content());
            }
            mBuilder.setContentTitle(title);

            mBuilder.setTicker(title);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification = mBuilder.build();
            // The silence key is per user, made by appending the user id, so user 42 reads
            // "set_silence_sp42"; a missing key reads as false, so sound and vibration are on by
            // default.
            if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
                // The flags are OR'ed onto the built notification, so any defaults the builder
                // already set are kept.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The parsed msg_id is the notification id, so a later notification posted with the
            // same id replaces this one in the shade.
            nm.notify(Integer.parseInt(msg_id), notification);
        }
        return notificationIntent;
    }

    /**
     * 系统消息处理
     *
     * @param context
     * @param msg
     * @param needNotify 是否需要通知
     */

    public static Intent notifySysMsg_Unknown(Context context, String msg_id, SystemMessage msg, boolean needNotify, String uuid) {
        // notify_type 0 with no extras object; the fixed resource is the title, and the message's
        // default title serves as both text and ticker.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra(
                "notify_type",
                0);
        putMessageUUID(notificationIntent, uuid);
        if (needNotify) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(),
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context).setWhen(System.currentTimeMillis())
                    .setTicker(msg.getDefault_title()).setContentTitle(context.getString(R.string.a_0156))
                    .setContentText(msg.getDefault_title()).setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification = mBuilder.build();
            if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(Integer.parseInt(msg_id),
                    notification);
        }
        return notificationIntent;
    }

    /**
     * 动态消息
     *
     * @param context
     * @param msg_id
     * @param extra
     * @param needNotify
     */

    public static Intent notifyFeedMessage(Context context, String msg_id, JPushFeedMessageExtra extra, boolean needNotify, String uuid) {
        // notify_type 6; the extra's content is used as both text and ticker, under the fixed
        // resource title.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("notify_type",
                6);
        putMessageUUID(notificationIntent, uuid);
        if (needNotify) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(),
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context).setWhen(System.currentTimeMillis())
                    .setContentText(extra.getContent()).setTicker(extra.getContent())
                    .setContentTitle(context.getString(R.string.a_0156))
                    .setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setContentIntent(contentIntent);
            Notification notification = mBuilder.build();
            if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(Integer.parseInt(msg_id),
                    notification);
        }
        return notificationIntent;
    }

    /**
     * notify_type 11; returns null for a null extra, and otherwise adds the friend feed id to the
     * Intent only when ext is present.
     */
    public static Intent notifyFriendFeed(Context context, String msg_id, JPushFriendFeedExtra extra, boolean needNotify, String uuid) {
        if (extra == null) {
            return null;
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("notify_type",
                11);
        putMessageUUID(notificationIntent, uuid);
        if (extra.getExt() != null) {
            notificationIntent.putExtra("notify_friend_feed_id", extra.getExt()
                    .getId());
        }
        if (needNotify) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(),
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context).setWhen(System.currentTimeMillis())
                    .setContentText(extra.getContent()).setTicker(extra.getContent())
                    .setContentTitle(context.getString(R.string.a_0156))
                    .setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setContentIntent(contentIntent);
            Notification notification = mBuilder.build();
            if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Unlike the other methods, this one tolerates an empty or non-numeric msg_id by
            // keeping id 0. For example, msg_id "abc" posts under id 0, so all such notifications
            // share one slot and replace each other.
            int id = 0;
            if (!StringUtils.isEmptyOrNull(msg_id)) {
                try {
                    id = Integer.parseInt(msg_id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            nm.notify(id, notification);
        }
        return notificationIntent;
    }

    /**
     * A null uuid leaves the message_uuid extra absent rather than storing null.
     */
    private static void putMessageUUID(Intent intent, String uuid) {
        if (intent != null && uuid != null) {
            intent.putExtra("message_uuid", uuid);
        }
    }

    /**
     * Seeded from the current time, cast to int, which keeps only the low 32 bits and may be
     * negative, so the codes start at a different point after each process start.
     */
    private static int sRequestCode = (int) System.currentTimeMillis();

    /**
     * Synchronized so concurrent callers never receive the same value; it pre-increments and
     * follows Java int wrap-around when it passes Integer.MAX_VALUE.
     */
    private static synchronized int nextRequestCode() {
        return ++sRequestCode;
    }

    /**
     * 新闻详情页面/答题分享
     *
     * @param context
     * @param extras
     * @param classZ
     * @param needNotify 是否需要显示
     */
    public static Intent notifyContentMessage(Context context, JPushContentExtras extras, Class<?> classZ, boolean needNotify, String uuid) {
        // Returns null when either extras or its ext part is null, before any Intent is built.
        JPushContentExtras.ExtInfo ext = extras == null ? null : extras.getExt();
        if (ext == null)
            return null;

        String id = ext.getId(), url = ext.getUrl();
        String title = extras.getContent();

        Bundle mBundle = null;

        // The id comes from extras.getId(); a parse failure or a value of 0 falls back to the
        // current time cast to int. For example, "15" gives 15, while "x" or "0" give a time-based
        // id.
        int notifyID = 0;
        try {
            notifyID = Integer.parseInt(extras.getId());
        } catch (Exception e) {
        }
        if (notifyID == 0) {
            notifyID = (int) System.currentTimeMillis();
        }
        // Bundle keys depend on the target class and are added only when the url or id they need
        // is non-empty; otherwise the bundle carries just class_name and notify_type.
        if (classZ == BaseGreenWebViewActivity.class && !StringUtils.isEmptyOrNull(url)) {
            mBundle = new Bundle();
            mBundle.putString("webview_url", url);
            mBundle.putString("webview_title", title);
        } else if (classZ == FeedTopicInfoActivity.class && !StringUtils.isEmptyOrNull(id)) {
            mBundle = new Bundle();
            mBundle.putString("topic_id", id);
            mBundle.putString("topic_title", title);
        } else if (classZ == NewsDetailActivity.class && !StringUtils.isEmptyOrNull(id)) {
            mBundle = new Bundle();
            mBundle.putString("new_id", id);
        } else if (classZ == SelfieQuestionDetailAcitivity.class && !StringUtils.isEmptyOrNull(id)) {
            mBundle = new Bundle();
            mBundle.putString("id", id);
        }
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // The target class travels by name, and notify_type comes from the extras' own type rather
        // than a fixed code as in the other methods.
        mBundle.putString("class_name", classZ.getName());
        mBundle.putInt("notify_type", extras.getType());

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtras(mBundle);
        putMessageUUID(notificationIntent, uuid);
        if (needNotify) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id doubles as the request code here, so two content messages with
            // the same id map to the same PendingIntent slot.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    notifyID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setContentTitle(context.getString(R.string.a_0156))
                    .setContentText(extras.getContent()).setTicker(extras.getContent())
                    .setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification = mBuilder.build();
            if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            nm.notify(notifyID, notification);
        }
        return notificationIntent;
    }

    /**
     * 取消通知
     */
    public static void cancleAll(Context context) {
        // Cancels every notification this app has posted, including ones from all the notify
        // methods above.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
