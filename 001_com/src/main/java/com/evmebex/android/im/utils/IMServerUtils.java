/*
 * Chooses the IM server to connect to from two pairs of static pools: a main pool seeded from the
 * last cached server plus a bundled asset list, and a temporary pool filled from a remotely
 * fetched host list. Each pair splits into usable and broken maps keyed by host, so one server can
 * sit under several keys. serverOk and serverBroken update the current server's failure count, and
 * a server that fails more than once moves into the broken maps. getServer picks a new current
 * server when none is set, resetting the pools once the temporary pool is fully broken.
 * getServerRemote falls back to the network list when getServer finds nothing. The class monitor
 * and the lock array guard the shared maps.
 */
package com.evmebex.android.im.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.im.entity.IMServer;
import com.evmebex.im.extension.api.NavigateAPI;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.evmebex.im.sdk.util.IMUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IMServerUtils {

    public static final String TAG = IMServerUtils.class.getSimpleName();

    private static final String IM_SERVER_KEY = "im_server_ct";

    /**
     * The chosen server; null means the next getServer call must pick one again.
     */
    private static IMServer currentServer;

    /**
     * LinkedHashMap keeps insertion order, so the first value returned by the iterator is the
     * earliest inserted server still usable.
     */
    private static Map<String, IMServer> serverMap = new LinkedHashMap<>();
    private static Map<String, IMServer> brokenMap = new LinkedHashMap<>();

    /**
     * Servers built from the remotely fetched host list, kept apart from the main pool so that
     * reset can discard them.
     */
    private static Map<String, IMServer> tempServerMap = new LinkedHashMap<>();
    private static Map<String, IMServer> tempBrokenMap = new LinkedHashMap<>();

    /**
     * A zero-length array used only as a monitor; the remote-list callbacks take it without
     * holding the class lock.
     */
    private static byte[] lock = new byte[0];

    //用户连接的默认端口
    private static final int DEFAULT_USER_PORT = 5222;
    //设备连接的默认端口
    private static final int DEFAULT_DEVICE_PORT = 5221;
    /**
     * 标记当前服务器连接成功
     */
    public static synchronized void serverOk() {
        if (currentServer != null) {
            currentServer.success();
        }
    }

    public static synchronized void serverBroken(Context context) {
        // Failures are counted only while the network is up, so an offline device does not push
        // servers into the broken maps.
        if (currentServer != null && IMUtil.isNetworkConnected(context)) {
            currentServer.fail();
            // Once the count exceeds one, the server leaves both usable maps; clearing
            // currentServer makes the next getServer choose another.
            if (currentServer.getFailCount() > 1) {    // 连接全失败
                synchronized (lock) {
                    moveServer(serverMap, brokenMap, currentServer);
                    moveServer(tempServerMap, tempBrokenMap, currentServer);
                    currentServer = null;
                }
            }
        }
    }

    /**
     * Moves every key entry that maps to the given server from one map to the other.
     */
    private static void moveServer(Map<String, IMServer> from, Map<String, IMServer> to, IMServer server) {
        Iterator<Map.Entry<String, IMServer>> it = from.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, IMServer> entry = it.next();
            // Identity comparison, so every host key pointing at the same instance moves together.
            if (entry.getValue() == server) {
                to.put(entry.getKey(), entry.getValue());
                it.remove();
            }
        }
    }

    /**
     * 取当前IM服务器信息
     *
     * @return 当前服务器，没有可用服务器时为 null
     */
    public static synchronized IMServer getServer(Context context) {
        if (currentServer == null) {
            synchronized (lock) {
                // Seeding happens only when both main maps are empty. Once servers have been moved
                // to brokenMap, the asset list is not read again.
                if (serverMap.isEmpty() && brokenMap.isEmpty()) {
                    // 此时server为空，需要加入缓存服务器
                    IMServer cachedServer = getLastServer(context);
                    List<IMServer> serverList = getIMServersFromAssets(context);    // 从文件列表中读取IM服务器
                    // The cached server goes in first, so it is the first value picked unless an
                    // asset entry reuses one of its host keys.
                    if (cachedServer != null) {
                        serverMap.put(cachedServer.getDeviceHost(), cachedServer);
                        serverMap.put(cachedServer.getUserHost(), cachedServer);
                        serverMap.put(cachedServer.getChatroomHost(), cachedServer);
                    }
                    if (serverList != null && !serverList.isEmpty()) {
                        for (IMServer server : serverList) {
                            serverMap.put(server.getDeviceHost(), server);
                            serverMap.put(server.getUserHost(), server);
                            serverMap.put(server.getChatroomHost(), server);
                        }
                    }
                }
                boolean needConnectDelayed = false; // 是否开启延迟连接
                boolean shouldAddCache = false;
                // 判断是否重置resetServerList
                if (tempServerMap.isEmpty() && !tempBrokenMap.isEmpty()) {
                    reset();
                    needConnectDelayed = true;
                }
                // Only a main-pool choice gets the delay flag and is cached; choosing from the
                // temporary pool or finding nothing writes an empty string, which clears the
                // cache.
                if (!serverMap.isEmpty()) {
                    currentServer = serverMap.values().iterator().next();
                    shouldAddCache = true;
                    currentServer.setConnectDelayed(needConnectDelayed);
                } else if (!tempServerMap.isEmpty()) {
                    currentServer = tempServerMap.values().iterator().next();
                } else {
                    currentServer = null;
                }
                // getLastServer later parses this stored string as IMServer JSON.
                SettingUtil.write(context, IM_SERVER_KEY, shouldAddCache ? currentServer.toString() : "");
            }
        }
        return currentServer;
    }

    public interface IMServerCallback {
        void callback(IMServer sever);
    }

    /**
     * Returns at once with the local server when there is one; otherwise it fetches the host list
     * and always answers through the callback, possibly with null.
     */
    public static void getServerRemote(final Context context, final IMServerCallback callback) {
        if (callback == null) {
            return;
        }
        IMServer server = getServer(context);
        if (server != null) {
            callback.callback(server);
            return;
        }

        NavigateAPI.getSocketServerList(context, new HttpRequestListener<List<String>>() {
            /**
             * 响应成功时调用
             *
             * @param data 泛型传递的数据
             */
            @Override
            public void onSuccess(List<String> data) {
                // An empty or null list takes the same path as a request failure.
                if (data == null || data.isEmpty()) {
                    onFailure(-1, "Server list is empty.");
                    return;
                }
                // Checked again because a server may have become available while the request was
                // running.
                IMServer server = getServer(context);
                if (server != null) {
                    callback.callback(server);
                    return;
                }
                synchronized (lock) {
                    // The fetched list replaces the whole temporary pool. Each host serves as both
                    // user and device host on the default ports, so a host appearing twice keeps
                    // only its last entry.
                    tempServerMap.clear();
                    tempBrokenMap.clear();
                    IMServer tempSever;
                    for (String host : data) {
                        tempSever = new IMServer();
                        tempSever.setUserHost(host);
                        tempSever.setDeviceHost(host);
                        tempSever.setUserPort(DEFAULT_USER_PORT);
                        tempSever.setDevicePort(DEFAULT_DEVICE_PORT);
                        tempServerMap.put(tempSever.getUserHost(), tempSever);
                        tempServerMap.put(tempSever.getDeviceHost(), tempSever);
                    }
                }
                // 再走读取server逻辑
                server = getServer(context);
                callback.callback(server);
            }

            /**
             * 响应失败时调用
             */
            @Override
            public void onFailure(final Integer errorCode, final String errorMessage) {
                synchronized (lock) {
                    // reset must run under the lock. After it, getServer picks from the restored
                    // main pool, and that server is flagged for delayed connection.
                    IMServerUtils.reset();
                }
                IMServer server = getServer(context);
                if (server != null) {
                    server.setConnectDelayed(true);
                }
                callback.callback(server);
            }
        });
    }

    /**
     * 服务器更换的逻辑
     */
    private static void reset() {
        tempServerMap.clear();
        tempBrokenMap.clear();
        // 从broken加入到server中再重新let'go
        serverMap.putAll(brokenMap);
        brokenMap.clear();

        // Restored servers start again from a zero failure count, so each needs two more failures
        // before it is marked broken again.
        for (IMServer server : serverMap.values()) {
            server.resetFailCount();
        }
    }

    private static IMServer getLastServer(Context context) {
        IMServer server = null;
        // Returns null when nothing is stored, when an empty string was stored, or when parsing
        // fails; a parse failure is also logged.
        String str = SettingUtil.readString(context, IM_SERVER_KEY, null);
        if (str != null && !str.isEmpty()) {
            try {
                server = JSON.parseObject(str, IMServer.class);
            } catch (Throwable ex) {
                Log.e(TAG, "Parse im server json from local fail, str=" + str, ex);
            }
        }
        return server;
    }

    /**
     * Returns an empty list rather than null when the asset is missing or unparsable.
     */
    private static List<IMServer> getIMServersFromAssets(Context context) {
        List<IMServer> serverList = new ArrayList<>();
        String str = getAssetContent(context, "im_server_addr_product.json");   // 读取本地json文件
        if (str != null && !str.isEmpty()) {
            try {
                serverList.addAll(JSON.parseArray(str, IMServer.class));
            } catch (Throwable ex) {
                Log.e(TAG, "Parse im servers json fail, str=" + str, ex);
            }
        }
        return serverList;
    }

    private static String getAssetContent(Context context, String fileName) {
        String result = null;
        try {
            // Reads the asset as UTF-8 text in one read sized by available(); on any error it logs
            // and returns null.
            InputStream is = context.getAssets().open(fileName);
            int len = is.available();
            byte buf[] = new byte[len];
            is.read(buf);
            is.close();
            result = new String(buf, "UTF-8");
        } catch (Throwable th) {
            Log.e(TAG, "Read asset fail, name=" + fileName, th);
        }
        return result;
    }
}
