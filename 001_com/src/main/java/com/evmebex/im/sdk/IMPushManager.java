/*
 * Acts as a static front end for a long-lived messaging connection. Settings and state flags are
 * saved through IMConfigToolkit, and each connection action is sent to IMPushService as an Intent
 * with an action string. The Stopped and Destroyed flags decide whether reconnecting and sending
 * are allowed: stop sets only Stopped, destroy sets both, and resume reconnects unless destroyed.
 * Logins are either sent at once as an auth message or saved as the active user pair for
 * autoLogin, which falls back to a device login with the stored device code. Push bridges are
 * created by reflection from saved class names and cached in static fields.
 */
package com.evmebex.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.RuntimeParams;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.ConnectionState;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.listener.BackgroundMessageListener;
import com.evmebex.im.sdk.thirdpush.FcmPushBridge;
import com.evmebex.im.sdk.thirdpush.HWPushBridge;
import com.evmebex.im.sdk.thirdpush.MZPushBridge;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import java.util.Locale;

/**
 * 即时通信长连接管理
 */
public class IMPushManager {

    private static final String TAG = IMPushManager.class.getSimpleName();

    /**
     * 程序运行期间的配置参数
     */
    private static RuntimeParams runtimeParams;
    /**
     * Filled lazily by the matching getter from a saved class name. Once set, the same instance is
     * used for the rest of the process, even if the saved name changes later.
     */
    private static MiPushBridge miPushBridge;
    private static FcmPushBridge fcmPushBridge;
    private static HWPushBridge hwPushBridge;
    private static MZPushBridge mzPushBridge;
    /**
     * Held in memory only, through the getter and setter below. It is not saved with the other
     * settings.
     */
    private static int row_client_id;


    /**
     * 初始化函数，只在主进程中生效
     *
     * @param context                      android application上下文
     * @param params                       程序运行期间的配置参数
     * @param backgroundMessageListener    监听器，继承{@link BackgroundMessageListener}
     * @param customMiPushBridge           小米Mi Push推送处理的桥接类，继承{@link com.evmebex.im.sdk.thirdpush.MiPushBridge}，没有的话，传null
     * @param customFcmPushBridge          Google FCM推送处理的桥接类，继承{@link FcmPushBridge}，没有的话，传null
     * @return 如果成功，返回true
     */
    public static boolean init(Context context, RuntimeParams params, Class<? extends BackgroundMessageListener> backgroundMessageListener,
                               Class<? extends MiPushBridge> customMiPushBridge, Class<? extends FcmPushBridge> customFcmPushBridge) {
        // This runs before the process check, so every process gets the application context, even
        // those where init returns false.
        IMConst.applicationContext = context.getApplicationContext();
        // In a non-main process, init returns here without touching any saved setting.
        if (!IMUtil.isMainProcess(context)) {
            return false;
        }
        DBManager.getInstance(context).initVersion();
        // Only class names are saved, not instances. The getters below rebuild objects from these
        // names by reflection with a no-argument constructor.
        if (backgroundMessageListener == null) {
            IMConfigToolkit.remove(context, IMConfigKey.BackgroundMessageListener);
        } else {
            IMConfigToolkit.putString(context, IMConfigKey.BackgroundMessageListener, backgroundMessageListener.getName());
        }
        // FCM is handled only when no Mi bridge is given. If a Mi bridge is passed, any FCM class
        // name saved earlier stays as it is.
        if (customMiPushBridge != null) {
            IMConfigToolkit.putString(context, IMConfigKey.MiPushBridge, customMiPushBridge.getName());
        } else {
            IMConfigToolkit.remove(context, IMConfigKey.MiPushBridge);

            if (customFcmPushBridge != null) {
                IMConfigToolkit.putString(context, IMConfigKey.FcmPushBridge, customFcmPushBridge.getName());
                // Builds the bridge from the name just saved, unless an FCM bridge is already
                // cached in this process.
                getFcmPushBridge(context).init(context);
            } else {
                IMConfigToolkit.remove(context, IMConfigKey.FcmPushBridge);
            }
        }
        if (params == null) {
            IMConfigToolkit.remove(context, IMConfigKey.RuntimeParams);
        } else {
            // Saved as JSON. Clearing the cached copy on the next line makes getRuntimeParams
            // parse the new value instead of returning the old one.
            IMConfigToolkit.putString(context, IMConfigKey.RuntimeParams, JSON.toJSONString(params));
        }
        runtimeParams = null;

        // Runs before bindDevice, so a device code dropped for a stale install is missing when
        // bindDevice checks and a fresh registration follows.
        updateLastStartTime(context);
        bindDevice(context);
        return true;
    }

    public static int getRow_client_id() {
        return row_client_id;
    }

    public static void setRow_client_id(int row_client_id) {
        IMPushManager.row_client_id = row_client_id;
    }

    /**
     * 更新最后启动时间，如果超过一个月没有启动过，而且小米Mi Push可用，那么就清除本地的设备编号
     */
    private static void updateLastStartTime(Context context) {
        // Defaults to 0 on first launch. The lastStartTime > 0 check below means the first launch
        // never clears anything.
        long lastStartTime = IMConfigToolkit.getLong(context, IMConfigKey.LastStartTime, 0);
        long currentTime = System.currentTimeMillis();
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. This is larger than the int maximum of
        // 2,147,483,647, so the 30L long literal keeps the product from overflowing.
        long thirtyDays = 30L * 24 * 60 * 60 * 1000;
        MiPushBridge bridge = getMiPushBridge(context);
        // Example: a last start 31 days ago gives a gap of 2,678,400,000 ms, which is over the
        // limit. If the Mi bridge reports push enabled, the codes and the Mi registration id are
        // cleared.
        if (bridge != null && bridge.isMIUIPushEnabled(context) && lastStartTime > 0 && (currentTime - lastStartTime) > thirtyDays) {
            IMConfigToolkit.remove(context, IMConfigKey.DeviceCode);
            IMConfigToolkit.remove(context, IMConfigKey.ActiveDeviceCode);
            IMConfigToolkit.remove(context, IMConfigKey.UserDeviceBindValue);
            bridge.clearMiRegId(context);
        }
        // Written on every call, whether or not anything was cleared.
        IMConfigToolkit.putLong(context, IMConfigKey.LastStartTime, currentTime);
    }

    /**
     * 设置自定义的Http接口操作类
     *
     * @param context  android application上下文
     * @param httpFactoryClass Http接口对应的Class实现类，继承{@link com.evmebex.im.sdk.http.HttpFactory}
     */
    public static void setHttpFactoryClass(Context context, Class<? extends HttpFactory> httpFactoryClass) {
        // Passing null removes the saved class name.
        if (httpFactoryClass == null) {
            IMConfigToolkit.remove(context, IMConfigKey.HttpFactory);
        } else {
            IMConfigToolkit.putString(context, IMConfigKey.HttpFactory, httpFactoryClass.getName());
        }
    }

    /**
     * 配置长连接服务，如果通信服务器目前已经连接状态，会先把通信服务器连接关闭，然后使用最新配置重新连接
     *
     * @param context android application上下文
     * @param userSocketHost   用户长连接服务器连接信息，传null时清除本地保存的配置
     * @param deviceSocketHost 设备长连接服务器连接信息，传null时清除本地保存的配置
     * @param deviceAutoLogin  是否自动设备登录
     */
    public static void connect(Context context, SocketHost userSocketHost, SocketHost deviceSocketHost, boolean deviceAutoLogin) {
        // An open connection is closed first, so the new hosts apply once the service reconnects.
        if (isConnected(context)) {
            stop(context);
        }
        setDeviceAutoLogin(context, deviceAutoLogin);
        // All four host keys are cleared before writing, so a null SocketHost leaves that host
        // with no saved address.
        IMConfigToolkit.remove(context, IMConfigKey.UserHost);
        IMConfigToolkit.remove(context, IMConfigKey.UserPort);
        IMConfigToolkit.remove(context, IMConfigKey.DeviceHost);
        IMConfigToolkit.remove(context, IMConfigKey.DevicePort);
        if (userSocketHost != null) {
            IMConfigToolkit.putString(context, IMConfigKey.UserHost, userSocketHost.getHost());
            IMConfigToolkit.putInteger(context, IMConfigKey.UserPort, userSocketHost.getPort());
        }
        if (deviceSocketHost != null) {
            IMConfigToolkit.putString(context, IMConfigKey.DeviceHost, deviceSocketHost.getHost());
            IMConfigToolkit.putInteger(context, IMConfigKey.DevicePort, deviceSocketHost.getPort());
        }
        // Uses the private overload, which starts the service without checking the Stopped or
        // Destroyed flags.
        connect(context, false);
    }

    /**
     * Only sends the create_connection action to the service. The boolean argument is not read in
     * this body.
     */
    private static void connect(Context context, boolean autoLogin) {
        Intent intent = new Intent(context, IMPushService.class);
        intent.setAction("com.evmebex.im.create_connection");
        context.startService(intent);
    }

    /**
     * Internal reconnect path. It does nothing while the Stopped or Destroyed flag is set.
     */
    static void connect(Context context) {
        if ((!IMConfigToolkit.isStopped(context)) && (!IMConfigToolkit.isDestroyed(context))) {
            connect(context, true);
        }
    }

    /**
     * 第三方推送设备绑定动作
     *
     * @param context android application上下文
     */
    public static void bindDevice(Context context) {
        // Runs only when no device code is saved. It tries Mi Push first, then FCM, and last a
        // plain bind through the service.
        String deviceCode = IMConfigToolkit.getDeviceCode(context);
        if (deviceCode == null || deviceCode.trim().isEmpty()) {
            boolean result = false;
            MiPushBridge bridge = getMiPushBridge(context);
            if (bridge != null) {
                // Without a Mi bridge, result stays false, so the FCM path below is taken.
                result = bridge.registerMiPush(context);
            }
            if (!result) {
                FcmPushBridge fcmPushBridge = getFcmPushBridge(context);
                // With no FCM bridge, the service is asked to bind the device without a push
                // token.
                if (fcmPushBridge == null) {
                    Intent intent = new Intent(context, IMPushService.class);
                    intent.setAction("com.evmebex.im.bind_device");
                    context.startService(intent);
                } else {
                    String fcmToken = fcmPushBridge.getToken(context);
                    // A null or empty token sends nothing, so binding waits for a later call.
                    if (fcmToken != null && !fcmToken.isEmpty()) {
                        Intent intent = new Intent(context, IMPushService.class);
                        intent.setAction("com.evmebex.im.bind_fcm_device");
                        intent.putExtra("fcm_token", fcmToken);
                        context.startService(intent);
                    }
                }
            }
        }
    }

    /**
     * 设置用户登录的认证类型
     * <p>
     * 默认是用{@link AuthType#Hash}认证类型
     * </p>
     *
     * @param context  android application上下文
     * @param authType 用户登录的认证类型，不能是{@link AuthType#Device}，传null时清除设置
     */
    public static void setAuthType(Context context, AuthType authType) {
        // Checked before the null test, so Device always throws an IllegalArgumentException while
        // null clears the setting.
        if (authType == AuthType.Device) {
            throw new IllegalArgumentException("AuthType.Device is for internal use only.");
        }
        if (authType == null) {
            IMConfigToolkit.remove(context, IMConfigKey.AuthType);
        } else {
            IMConfigToolkit.putInteger(context, IMConfigKey.AuthType, authType.getValue());
        }
    }

    public static AuthType getAuthType(Context context) {
        AuthType defaultValue = AuthType.Hash;
        // A stored value that AuthType.fromValue cannot map comes back null and falls back to
        // Hash, the same as when nothing is saved.
        int type = IMConfigToolkit.getInteger(context, IMConfigKey.AuthType, defaultValue.getValue());
        AuthType authType = AuthType.fromValue(type);
        if (authType == null) {
            authType = defaultValue;
        }
        return authType;
    }

    /**
     * 设置是否用户自动登录
     * <p>
     * 默认是自动登录的
     * </p>
     *
     * @param context   android application上下文
     * @param autoLogin 是否用户自动登录，如果为true：当连接断开重新连上后，会用本地缓存的用户信息做自动登录
     */
    public static void setAutoLogin(Context context, boolean autoLogin) {
        IMConfigToolkit.putBoolean(context, IMConfigKey.AutoLogin, autoLogin);
    }

    public static boolean isAutoLogin(Context context) {
        // Defaults to true when never set.
        return IMConfigToolkit.getBoolean(context, IMConfigKey.AutoLogin, true);
    }

    private static void setDeviceAutoLogin(Context context, boolean deviceAutoLogin) {
        Log.d(TAG, "setDeviceAutoLogin");
        IMConfigToolkit.putBoolean(context, IMConfigKey.DeviceAutoLogin, deviceAutoLogin);
    }

    public static boolean isDeviceAutoLogin(Context context) {
        // Defaults to true. connect overwrites it on every call with its deviceAutoLogin argument.
        return IMConfigToolkit.getBoolean(context, IMConfigKey.DeviceAutoLogin, true);
    }

    public static void setForegroundService(Context context, boolean enable) {
        IMConfigToolkit.putBoolean(context, IMConfigKey.ForegroundService, enable);
    }

    public static boolean isForegroundService(Context context) {
        // Defaults to false when never set.
        return IMConfigToolkit.getBoolean(context, IMConfigKey.ForegroundService, false);
    }

    /**
     * 用户登录
     *
     * @param context android application上下文
     * @param userId  用户ID
     * @param cookie  用户登录凭证
     */
    public static void login(Context context, String userId, String cookie) {
        // Both values are trimmed. A null or blank user id or cookie makes login return without
        // doing anything.
        if (userId == null) {
            return;
        }
        userId = userId.trim();
        if (userId.isEmpty()) {
            return;
        }
        if (cookie == null) {
            return;
        }
        cookie = cookie.trim();
        if (cookie.isEmpty()) {
            return;
        }
        // When not connected, the pair is saved as both the active pair, which autoLogin reads
        // after a connection comes up, and the cached pair.
        if (!isConnected(context)) {
            IMConfigToolkit.putString(context, IMConfigKey.ActiveUserId, userId);
            IMConfigToolkit.putString(context, IMConfigKey.ActiveCookie, cookie);
            IMConfigToolkit.putString(context, IMConfigKey.UserId, userId);
            IMConfigToolkit.putString(context, IMConfigKey.Cookie, cookie);
            // A new connection starts here only after destroy. The private connect skips the flag
            // checks, but the Destroyed flag itself is not cleared here.
            if (IMConfigToolkit.isDestroyed(context)) {
                connect(context, true);
            }
        } else {
            String activeUserId = IMConfigToolkit.getActiveUserId(context);
            String activeCookie = IMConfigToolkit.getActiveCookie(context);
            // A login with the same pair as the active one is not sent again. Any difference, in
            // either the id or the cookie, triggers a new auth message.
            if (!(userId.equals(activeUserId) && cookie.equals(activeCookie))) {
                sendLoginMessage(context, userId, cookie, false);
            }
        }
    }

    /**
     * 用户登出
     * <p>
     * 默认不销毁长连接，关闭后会重新连接
     * </p>
     *
     * @param context android application上下文
     */
    public static void logout(Context context) {
        // A plain logout: not a conflict, and the device is unbound.
        logout(context, false);
    }

    /**
     * Drops the cached user pair before the shared logout path runs.
     */
    static void logout(Context context, boolean conflicted) {
        IMConfigToolkit.remove(context, IMConfigKey.UserId);
        IMConfigToolkit.remove(context, IMConfigKey.Cookie);
        logout(context, conflicted, false);
    }

    /**
     * LoggedIn is cleared on every path. The device is unbound unless autoLogin is true.
     */
    static void logout(Context context, boolean conflicted, boolean autoLogin) {
        IMConfigToolkit.remove(context, IMConfigKey.LoggedIn);
        if (!autoLogin) {
            Intent intent = new Intent(context, IMPushService.class);
            intent.setAction("com.evmebex.im.unbind_device");
            context.startService(intent);
        }
        // On a conflict or an autoLogin logout the connection is destroyed. Otherwise the active
        // pair is cleared and stop followed by resume reconnects with no user, so autoLogin can
        // fall back to a device login.
        if (conflicted || autoLogin) {
            destroy(context);
        } else {
            IMConfigToolkit.remove(context, IMConfigKey.ActiveUserId);
            IMConfigToolkit.remove(context, IMConfigKey.ActiveCookie);
            stop(context);
            resume(context);
        }
    }

    /**
     * Writes only the cached pair, not the active pair that login and autoLogin read. A null value
     * is saved as an empty string.
     */
    public static void cacheUser(Context context, String userId, String cookie) {
        Log.d(TAG, "cacheUser: userId=" + userId);
        IMConfigToolkit.putString(context, IMConfigKey.UserId, (userId == null ? "" : userId));
        IMConfigToolkit.putString(context, IMConfigKey.Cookie, (cookie == null ? "" : cookie));
    }

    /**
     * Clears both the cached and the active pair but leaves the connection untouched.
     */
    public static void clearCachedUser(Context context) {
        IMConfigToolkit.remove(context, IMConfigKey.UserId);
        IMConfigToolkit.remove(context, IMConfigKey.Cookie);
        IMConfigToolkit.remove(context, IMConfigKey.ActiveUserId);
        IMConfigToolkit.remove(context, IMConfigKey.ActiveCookie);
    }

    /**
     * Returns null unless the service is connected and the LoggedIn flag is set. Stop, destroy and
     * logout each clear that flag.
     */
    public static String getLoggedInUser(Context context) {
        String activeUserId = null;
        if (isConnected(context)) {
            boolean loggedIn = IMConfigToolkit.getBoolean(context, IMConfigKey.LoggedIn, false);
            if (loggedIn) {
                activeUserId = IMConfigToolkit.getActiveUserId(context);
            }
        }
        return activeUserId;
    }

    /**
     * Reads the JSON of the host the service is currently using and turns it back into a
     * SocketHost.
     */
    public static SocketHost getCurrentSocketHost(Context context) {
        String json = IMConfigToolkit.getString(context, IMConfigKey.CurrentSocketHost);
        return SocketHost.fromJSON(json);
    }

    /**
     * Synchronized on the class, so login attempts in this process run one at a time.
     */
    private static synchronized void sendLoginMessage(Context context, String loginName, String cookie, boolean deviceLogin) {
        String userId = loginName;
        String loginCookie = cookie;
        SocketHost currentSocketHost = getCurrentSocketHost(context);
        boolean userHostConnected = (currentSocketHost != null && currentSocketHost.isUserHost());
        // Uses the last saved heartbeat time when it is positive. Otherwise it uses the current
        // time in whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        long timestamp = IMConfigToolkit.getLong(context, IMConfigKey.LastHeartbeatTime, -1);
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis() / 1000;
        }
        AuthType authType;
        // A device login records its code as ActiveDeviceCode, which deviceLogin compares to avoid
        // sending it twice. A user login saves both pairs and clears the Conflicted flag.
        if (deviceLogin) {
            authType = AuthType.Device;
            IMConfigToolkit.putString(context, IMConfigKey.ActiveDeviceCode, cookie);
        } else {
            authType = getAuthType(context);
            IMConfigToolkit.putString(context, IMConfigKey.ActiveUserId, userId);
            IMConfigToolkit.putString(context, IMConfigKey.ActiveCookie, cookie);
            IMConfigToolkit.putString(context, IMConfigKey.UserId, userId);
            IMConfigToolkit.putString(context, IMConfigKey.Cookie, cookie);
            IMConfigToolkit.putBoolean(context, IMConfigKey.Conflicted, false);
            // With Hash auth the raw cookie is replaced by a hash of name, cookie and timestamp.
            // The same timestamp string is put into the payload below.
            if (authType == AuthType.Hash) {
                loginCookie = IMUtil.authHash(loginName, cookie, String.valueOf(timestamp));
            }
        }
        // A login that does not match the connected host type forces a reconnect instead of a
        // send. Example: a user login while on the device host gives false == false. After the
        // reconnect, autoLogin uses the active pair saved above.
        if (userHostConnected == deviceLogin) {
            stop(context);
            resume(context);
        } else if (isLogining(context)) {
            // 正在登录中，无需再发起登录
        } else if (deviceLogin || getLoggedInUser(context) == null) {
            // Reached only when the host type matches, no login sequence is pending, and either
            // this is a device login or no user is logged in.
            Log.d(TAG, "Send auth message, userId=" + userId + ", deviceLogin=" + deviceLogin);
            IMMessage message = new IMMessage(PacketType.AuthRequest);
            LoginMessageBody messageBody = new LoginMessageBody();
            LoginMessageBody.LoginPayload loginPayload = new LoginMessageBody.LoginPayload();
            // Builds a client label of the form Android-<system version>_<app version>_<language
            // code>.
            String version = "Android-" + IMUtil.getSystemVersion() + "_" + IMUtil.getAppVersion(context) + '_' + Locale.getDefault().getLanguage();
            loginPayload.setCookie(loginCookie);
            // The login name is parsed as a number. Device logins pass "1".
            loginPayload.setUserId(IMUtil.parseLong(loginName));
            loginPayload.setTimestamp(String.valueOf(timestamp));
            messageBody.setAuthType(authType.getValue());
            messageBody.setPayload(loginPayload);
            messageBody.setVersion(version);
            message.setBody(messageBody);
            // sendMessage drops the message without notice while the connection is stopped or
            // destroyed.
            sendMessage(context, message);
        }
    }

    /**
     * Returns true only when a user auth message was sent. The device-login path returns false.
     */
    static boolean autoLogin(Context context) {
        Log.d(TAG, "autoLogin");
        boolean result = false;
        // Nothing happens when auto login is off or the connection is stopped or destroyed.
        if (isAutoLogin(context) && !IMConfigToolkit.isStopped(context) && !IMConfigToolkit.isDestroyed(context)) {
            String userId = IMConfigToolkit.getActiveUserId(context);
            String cookie = IMConfigToolkit.getActiveCookie(context);
            if (userId != null) {
                userId = userId.trim();
                if (!userId.isEmpty()) {
                    if (cookie != null) {
                        cookie = cookie.trim();
                        if (!cookie.isEmpty()) {
                            sendLoginMessage(context, userId, cookie, false);
                            result = true;
                            return result;
                        }
                    }
                }
            }
            // With no usable active pair, a device login is tried if allowed. Otherwise the flag
            // is reset, so after connect(..., false) only the first autoLogin skips the device
            // login.
            if (isDeviceAutoLogin(context)) {
                deviceLogin(context, true);
            } else {
                setDeviceAutoLogin(context, true);
            }
        }
        return result;
    }

    /**
     * 设备登录，用户ID传1
     *
     * @param context            android application上下文
     * @param createDeviceBridge 如果设备ID没有，是否创建
     */
    public static void deviceLogin(Context context, boolean createDeviceBridge) {
        // Device login only happens when no active user pair is present, so it never replaces a
        // user session.
        String userId = IMConfigToolkit.getActiveUserId(context);
        String cookie = IMConfigToolkit.getActiveCookie(context);
        if (!IMConfigToolkit.isStopped(context) && !IMConfigToolkit.isDestroyed(context)) {
            if (userId == null || userId.trim().isEmpty() || cookie == null || cookie.trim().isEmpty()) {
                String deviceCode = IMConfigToolkit.getDeviceCode(context);
                // The saved device code is trimmed in place before it is checked and used.
                if (deviceCode == null || (deviceCode = deviceCode.trim()).isEmpty()) {
                    // With no device code, binding is started only when the caller asks for it.
                    if (createDeviceBridge) {
                        bindDevice(context);
                    }
                } else {
                    String activeDeviceCode = IMConfigToolkit.getActiveDeviceCode(context);
                    // Skipped when this device code is already the active one.
                    if (!deviceCode.equals(activeDeviceCode)) {
                        sendLoginMessage(context, "1", deviceCode, true);
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param context android application上下文
     * @param message 发送的消息体，{@link IMMessage}
     */
    public static void sendMessage(Context context, IMMessage message) {
        // Dropped without notice while stopped or destroyed. The message travels as an Intent
        // extra, so this putExtra call needs IMMessage to be Parcelable or Serializable.
        if ((!IMConfigToolkit.isStopped(context)) && (!IMConfigToolkit.isDestroyed(context))) {
            Intent intent = new Intent(context, IMPushService.class);
            intent.putExtra("message", message);
            intent.setAction("com.evmebex.im.send_message");
            context.startService(intent);
        }
    }

    /**
     * 关闭长连接
     *
     * @param context android application上下文
     */
    public static void stop(Context context) {
        // Does nothing once destroyed. While Stopped is set, sendMessage and the internal
        // connect(Context) do nothing, but resume and login can still start the service.
        if (!IMConfigToolkit.isDestroyed(context)) {
            IMConfigToolkit.remove(context, IMConfigKey.LoggedIn);
            IMConfigToolkit.putBoolean(context, IMConfigKey.Stopped, true);
            Intent intent = new Intent(context, IMPushService.class);
            intent.setAction("com.evmebex.im.close_connection");
            context.startService(intent);
        }
    }

    /**
     * 销毁，长连接关闭后就不在重新连接服务器
     *
     * @param context android application上下文
     */
    public static void destroy(Context context) {
        // Sets both flags and clears every active credential and LoggedIn. The cached UserId and
        // Cookie stay saved. The action string must match the one IMPushService handles.
        IMConfigToolkit.putBoolean(context, IMConfigKey.Destroyed, true);
        IMConfigToolkit.putBoolean(context, IMConfigKey.Stopped, true);
        IMConfigToolkit.remove(context, IMConfigKey.ActiveUserId);
        IMConfigToolkit.remove(context, IMConfigKey.ActiveCookie);
        IMConfigToolkit.remove(context, IMConfigKey.ActiveDeviceCode);
        IMConfigToolkit.remove(context, IMConfigKey.LoggedIn);
        Intent intent = new Intent(context, IMPushService.class);
        intent.setAction("com.evmebex.im.destory_connection");
        context.startService(intent);
    }

    /**
     * 继续，如果没有销毁，重新连接长连接
     *
     * @param context android application上下文
     */
    public static void resume(Context context) {
        // Only the Destroyed flag is checked. A stopped connection is restarted through the
        // private connect, which has no flag checks.
        if (!IMConfigToolkit.isDestroyed(context)) {
            connect(context, true);
        }
    }

    /**
     * 判断长连接是否建立
     *
     * @param context android application上下文
     * @return 如果连接建立，返回true
     */
    public static boolean isConnected(Context context) {
        // Needs both a running service and the Connected flag. A flag left set after the service
        // has died reads as not connected.
        boolean serviceRunning = IMUtil.isServiceRunning(context, IMPushService.class.getName());
        return serviceRunning && IMConfigToolkit.getBoolean(context, IMConfigKey.Connected, false);
    }

    public static boolean isConnecting(Context context) {
        boolean serviceRunning = IMUtil.isServiceRunning(context, IMPushService.class.getName());
        return serviceRunning && IMConfigToolkit.getBoolean(context, IMConfigKey.Connecting, false);
    }

    /**
     * A login is pending when either the user or the device login sequence is positive while the
     * service is running.
     */
    public static boolean isLogining(Context context) {
        boolean serviceRunning = IMUtil.isServiceRunning(context, IMPushService.class.getName());
        int userLoginMessageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.UserLoginMessageSeq, 0);
        int deviceLoginMessageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.DeviceLoginMessageSeq, 0);
        return serviceRunning && (userLoginMessageSeq > 0 || deviceLoginMessageSeq > 0);
    }

    /**
     * If the service is not running, the state is Closed, even when destroyed. Destroyed is
     * checked before Stopped because destroy sets both flags.
     */
    public static ConnectionState getConnectionState(Context context) {
        boolean serviceRunning = IMUtil.isServiceRunning(context, IMPushService.class.getName());
        ConnectionState state;
        if (!serviceRunning) {
            state = ConnectionState.Closed;
        } else if (IMConfigToolkit.isDestroyed(context)) {
            state = ConnectionState.Destroyed;
        } else if (IMConfigToolkit.isStopped(context)) {
            state = ConnectionState.Stoped;
        } else if (!isConnected(context)) {
            state = ConnectionState.Closed;
        } else {
            state = ConnectionState.Normal;
        }
        return state;
    }

    /**
     * Cleared whenever a user login is sent.
     */
    public static boolean isConflicted(Context context) {
        return IMConfigToolkit.getBoolean(context, IMConfigKey.Conflicted, false);
    }

    /**
     * 获取本地保存的程序运行的配置
     *
     * @param context android application上下文
     * @return {@link RuntimeParams}
     */
    public static RuntimeParams getRuntimeParams(Context context) {
        // Parsed once and then cached. A parse error is printed and falls through to the defaults,
        // which are cached too until init resets the field.
        if (runtimeParams == null) {
            try {
                String json = IMConfigToolkit.getString(context, IMConfigKey.RuntimeParams);
                if (json != null && !json.isEmpty()) {
                    runtimeParams = JSON.parseObject(json, RuntimeParams.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (runtimeParams == null) {
            runtimeParams = RuntimeParams.getDefault();
        }
        return runtimeParams;
    }

    /**
     * A missing class or failed construction is logged and returns null. The field stays null, so
     * the next call tries again.
     */
    public static MiPushBridge getMiPushBridge(Context context) {
        if (miPushBridge == null) {
            String clsName = IMConfigToolkit.getString(context, IMConfigKey.MiPushBridge);
            if (clsName != null && !clsName.isEmpty()) {
                try {
                    Class<?> cls = Class.forName(clsName);
                    miPushBridge = (MiPushBridge) cls.newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return miPushBridge;
    }

    /**
     * Same lazy reflective loading as the Mi bridge. bindDevice treats a null result as having no
     * FCM.
     */
    public static FcmPushBridge getFcmPushBridge(Context context) {
        if (fcmPushBridge == null) {
            String clsName = IMConfigToolkit.getString(context, IMConfigKey.FcmPushBridge);
            if (clsName != null && !clsName.isEmpty()) {
                try {
                    Class<?> cls = Class.forName(clsName);
                    fcmPushBridge = (FcmPushBridge) cls.newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return fcmPushBridge;
    }

    /**
     * Same lazy reflective loading, from the HWPushBridge key.
     */
    public static HWPushBridge getHWPushBridge(Context context) {
        if (hwPushBridge == null) {
            String clsName = IMConfigToolkit.getString(context, IMConfigKey.HWPushBridge);
            if (clsName != null && !clsName.isEmpty()) {
                try {
                    hwPushBridge = (HWPushBridge) Class.forName(clsName).newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return hwPushBridge;
    }

    /**
     * Same lazy reflective loading, from the MZPushBridge key.
     */
    public static MZPushBridge getMZPushBridge(Context context) {
        if (mzPushBridge == null) {
            String clsName = IMConfigToolkit.getString(context, IMConfigKey.MZPushBridge);
            if (clsName != null && !clsName.isEmpty()) {
                try {
                    mzPushBridge = (MZPushBridge) Class.forName(clsName).newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return mzPushBridge;
    }

}
