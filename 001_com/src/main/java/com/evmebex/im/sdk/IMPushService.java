/*
 * Keeps the IM push connection running as a long-lived service. Each start command is routed by
 * its action to a PushActions call; commands with no action, or an action not handled, may start a
 * connect instead. onCreate clears the stored connection and login flags in IMConfigToolkit and
 * puts the service in the foreground: directly on Android 8.0 and later, through the nested
 * WakeService before that. A partial wake lock is taken on start commands and released only in
 * onDestroy. If the service is destroyed while the stored destroyed flag is unset, it restarts
 * itself with an activate action, which onStartCommand treats as a restart that may connect.
 */
package com.evmebex.im.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

public class IMPushService extends Service {
    private static final String LOG_TAG = IMPushService.class.getSimpleName();

    /**
     * Partial wake lock made in onCreate, acquired by onStartCommand, released and nulled in
     * onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * True from onCreate until the end of the first onStartCommand; it stops that first command
     * from connecting unless it counts as a restart.
     */
    private boolean firstStart;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Set first so that later code reading IMConst.applicationContext sees this app's context.
        IMConst.applicationContext = this.getApplicationContext();
        // Runs before any command is handled, so flags such as Connected or LoggedIn start unset
        // for this service instance.
        removeConfigs2();
        firstStart = true;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but not held; onStartCommand acquires it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, IMPushService.class.getName());

        //适配 8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //检测版本，低于8.0，直接启动service
            startWakeService();
        }
        //兼容8.0后台启动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later a notification needs a channel, so the channel is created before
            // startForeground uses the same id.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("evmebexService", "evmebexService", NotificationManager.IMPORTANCE_LOW));
            // The notification has no content; it only satisfies the foreground requirement.
            startForeground(952742312, new NotificationCompat.Builder(this, "evmebexService").build());
        }
    }

    /**
     * 清除连接与登录相关的运行状态配置
     */
    private void removeConfigs2() {
        // Removes the stored connection, login, conflict, socket host and message-sequence keys so
        // that connect decisions start from empty state.
        FileLogUtils.add("IMPushManager", "----removeConfigs()-----");
        LogUtils.e("IMPushManager", "----removeConfigs()-----");
        IMConfigToolkit.remove(this, IMConfigKey.UserLoginMessageSeq);
        IMConfigToolkit.remove(this, IMConfigKey.LoggedIn);
        IMConfigToolkit.remove(this, IMConfigKey.Connecting);
        IMConfigToolkit.remove(this, IMConfigKey.Connected);
        IMConfigToolkit.remove(this, IMConfigKey.Destroyed);
        IMConfigToolkit.remove(this, IMConfigKey.Stopped);
        IMConfigToolkit.remove(this, IMConfigKey.CurrentSocketHost);
        IMConfigToolkit.remove(this, IMConfigKey.Conflicted);
        IMConfigToolkit.remove(this, IMConfigKey.LastMessageSeq);
    }

    /**
     * 启动服务
     */
    private void startWakeService() {


        // Puts this service in the foreground with notification id 3609. On API 18 and later,
        // WakeService is then started; it shows the same id and stops itself.
        WakeService.showForegroundNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startService(new Intent(this, WakeService.class));
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Acquired only if not already held, so repeated commands do not stack holds. A failure
        // here is printed and the command still runs.
        try {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // true when no handled action was given, so a reconnect may be attempted
        boolean needsConnect = true;
        String action;
        // A null intent or null action skips the switch and leaves needsConnect true.
        if (intent != null && (action = intent.getAction()) != null) {
            FileLogUtils.add("IMPushManager","action：--"+action);

            switch (action) {
                case "com.evmebex.im.create_connection":
                    LogUtils.d("IMPushManager","ACTION_CREATE_CONNECTION");
                    PushActions.connect(getApplicationContext());
                    needsConnect = false;
                    break;

                // The connection manager is destroyed after PushActions has handled the destroy.
                case "com.evmebex.im.destory_connection":
                    LogUtils.d("IMPushManager","ACTION_DESTORY_CONNECTION");
                    PushActions.destroyConnection(getApplicationContext());
                    IMConnectionManager.getInstance(this).destroy();
                    needsConnect = false;
                    break;

                case "com.evmebex.im.close_connection":
                    LogUtils.d("IMPushManager","ACTION_CLOSE_CONNECTION");
                    PushActions.closeConnection(getApplicationContext());
                    needsConnect = false;
                    break;

                // Both bind actions go to the same device-binding call.
                case "com.evmebex.im.bind_user_device":
                case "com.evmebex.im.bind_device":
                    LogUtils.d("IMPushManager","ACTION_BIND_DEVICE");
                    PushActions.bindDevice(getApplicationContext());
                    needsConnect = false;
                    break;

                case "com.evmebex.im.send_message":
                    LogUtils.d("IMPushManager","ACTION_SEND_MESSAGE");
                    PushActions.sendMessage(getApplicationContext(), (IMMessage)intent.getSerializableExtra("message"));
                    needsConnect = false;
                    break;

                case "com.evmebex.im.HEART_BEAT":
                    LogUtils.d("IMPushManager","ACTION_HEART_BEAT");
                    PushActions.heartBeat(getApplicationContext());
                    needsConnect = false;
                    break;

                case "com.evmebex.im.unbind_device":
                    LogUtils.d("IMPushManager","ACTION_UNBIND_DEVICE");
                    PushActions.unbindDevice(getApplicationContext());
                    needsConnect = false;
                    break;
                case "com.evmebex.im.bind_xiaomi_device":
                    PushActions.bindXiaomiDevice(getApplicationContext(), intent.getStringExtra("mi_reg_id"));
                    LogUtils.d("IMPushManager","ACTION_BIND_XIAOMI_DEVICE");
                    needsConnect = false;
                    break;
                // Huawei and Meizu share bindPushToken and differ only in the extra key that holds
                // the token.
                case "com.evmebex.im.bind_huawei_device":
                    PushActions.bindPushToken(getApplicationContext(), intent.getStringExtra("hw_token"));
                    LogUtils.d("IMPushManager","ACTION_BIND_HUAWEI_DEVICE");
                    needsConnect = false;
                    break;
                case "com.evmebex.im.bind_fcm_device":
                    PushActions.bindFcmDevice(getApplicationContext(), intent.getStringExtra("fcm_token"));
                    LogUtils.d("IMPushManager","ACTION_BIND_FCM_DEVICE");
                    needsConnect = false;
                    break;
                case "com.evmebex.im.bind_meizu_device":
                    PushActions.bindPushToken(getApplicationContext(), intent.getStringExtra("mz_token"));
                    LogUtils.d("IMPushManager","ACTION_BIND_MEIZU_DEVICE");
                    needsConnect = false;
                    break;
            }
        }
        // Connect only when all of these hold: this is not the first command since onCreate (unless
        // the service was restarted), the action was missing or unhandled, there is no live
        // connection, the network is up, and the connection is neither destroyed nor stopped.
        boolean restarted = intent == null || "com.evmebex.im.activate_push_service".equals(intent.getAction());
        // Example: a service restarted by onDestroy gets "com.evmebex.im.activate_push_service" as
        // its first command. The switch does not handle it, so needsConnect stays true and
        // restarted is true, and it connects if the other checks pass. A first command that
        // carries an intent but no action does not connect, because restarted is false.
        if((!firstStart || restarted) && needsConnect && !IMConnectionManager.getInstance(this).isConnected() && IMUtil.isNetworkConnected(this)
                && !IMConfigToolkit.isDestroyed(this)
                && !IMConfigToolkit.isStopped(this)){
            LogUtils.e("IMPushManager", "connect();");
            FileLogUtils.add("IMPushManager","firstStartCommand--connect();");
            PushActions.connect(getApplicationContext());
        }
        // Cleared after every command, so only the first one after onCreate is gated.
        firstStart = false;
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand with a null intent, which the check above treats as restarted.
        return START_STICKY;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Released only if held, because release on an unheld lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        //true 将通知也销毁
        stopForeground(true);

        //正常结束退出的，无需进行service恢复

        if (!IMConfigToolkit.isDestroyed(this)) {
            //非正常情况，自动激活service
            try {
                // Only reached when the destroyed flag is unset. The action is one the switch does
                // not handle, so the new command may connect. Any failure to start is caught and
                // printed.
                Intent intent = new Intent(this, IMPushService.class);
                intent.setAction("com.evmebex.im.activate_push_service");
                IMUtil.startService(this, intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        FileLogUtils.add("IMPushManager","onDestroy");
        // Called last, after the restart request.
        super.onDestroy();
    }

    /**
     * Helper service that takes the foreground with the same notification id as IMPushService and
     * then stops itself.
     */
    public static class WakeService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; any bind attempt throws.
            throw new NullPointerException();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Shows notification 3609 again from this service.
            showForegroundNotification(this);

            // Stops right away; its onDestroy then removes the foreground notification.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Passing true removes this service's notification as well.
            stopForeground(true);
        }

        /**
         * Puts the given service in the foreground with id 3609, a blank title and auto-cancel
         * set. It is shared by IMPushService and WakeService.
         */
        public static void showForegroundNotification(Service context) {
            // "evmebexService" is the notification channel id this builder is given.
            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, "evmebexService");
            compatBuilder.setContentTitle(" ").setAutoCancel(true);
            // Before Android 8.0, NotificationCompat ignores the channel id, so this works without
            // creating the channel.
            context.startForeground(3609, compatBuilder.getNotification());
        }

    }

}
