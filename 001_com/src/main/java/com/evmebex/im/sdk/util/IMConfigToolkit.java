package com.evmebex.im.sdk.util;

import android.content.Context;

import com.evmebex.im.sdk.DBManager;
import com.evmebex.im.sdk.bean.SocketHost;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;

/**
 * Key-value settings kept as strings in IMConfig rows, one row per ConfigKey name, always opened
 * through getOrm(true). The typed getters and putters all convert to and from that string.
 */
public class IMConfigToolkit {

	/**
	 * 获取配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, ConfigKey key) {
		// Stays null when no row exists for the key.
		String value = null;
		LiteOrm orm = DBManager.getInstance(context).selectDb(true);
		IMConfig config = orm.queryById(key.getName(), IMConfig.class);
		if (config != null) {
			value = config.getValue();
		}
		return value;
	}
	
	/**
	 * 保存配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, ConfigKey key, String value) {
		LiteOrm orm = DBManager.getInstance(context).selectDb(true);
		IMConfig config = new IMConfig();
		config.setKey(key.getName());
		config.setValue(value);
		// save rather than insert, so writing an existing key replaces its value instead of adding
		// a second row.
		orm.save(config);
	}
	
	/**
	 * 获取配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context, ConfigKey key, boolean defaultValue) {
		String value = getString(context, key);
		// A missing or empty value yields defaultValue. Any other text except "true" (in any case)
		// reads as false, e.g. "yes" gives false, not the default.
		if (value != null && !value.isEmpty()) {
			return Boolean.parseBoolean(value);
		}
		return defaultValue;
	}
	
	/**
	 * 保存配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, ConfigKey key, boolean value) {
		putString(context, key, String.valueOf(value));
	}
	
	/**
	 * 获取配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInteger(Context context, ConfigKey key, int defaultValue) {
		String value = getString(context, key);
		if (value != null && !value.isEmpty()) {
			// The default covers only missing or empty values. Any other text, even unparsable
			// text, is handed to IMUtil.parseInt.
			return IMUtil.parseInt(value);
		}
		return defaultValue;
	}
	
	/**
	 * 保存配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInteger(Context context, ConfigKey key, int value) {
		putString(context, key, String.valueOf(value));
	}
	
	/**
	 * 获取配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getLong(Context context, ConfigKey key, long defaultValue) {
		String value = getString(context, key);
		if (value != null && !value.isEmpty()) {
			return IMUtil.parseLong(value);
		}
		return defaultValue;
	}
	
	/**
	 * 保存配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putLong(Context context, ConfigKey key, long value) {
		putString(context, key, String.valueOf(value));
	}
	
	/**
	 * 移除项
	 * @param context
	 * @param key
	 */
	public static void remove(Context context, ConfigKey key) {
		LiteOrm orm = DBManager.getInstance(context).selectDb(true);
		// Deletes by the "key" column, which holds the same name that getString looks up as the
		// row id.
		orm.delete(WhereBuilder.create(IMConfig.class)
				.equals("key", key.getName()));
	}
	
	/**
	 * 是否已经停止
	 * @param context
	 * @return
	 */
	public static boolean isStopped(Context context) {
		return getBoolean(context, IMConfigKey.Stopped, false);
	}
	
	/**
	 * 是否已销毁
	 * @param context
	 * @return
	 */
	public static boolean isDestroyed(Context context) {
		return getBoolean(context, IMConfigKey.Destroyed, false);
	}
	
	/**
	 * 获取登录设备编号
	 * @param context
	 * @return
	 */
	public static String getDeviceCode(Context context) {
		return getString(context, IMConfigKey.DeviceCode);
	}
	
	/**
	 * 获取用户ID
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context) {
		return getString(context, IMConfigKey.UserId);
	}
	
	/**
	 * 保存用户Cookie
	 * @param context
	 * @param cookie
	 */
	public static void putCookie(Context context, String cookie) {
		putString(context, IMConfigKey.Cookie, cookie);
	}
	
	/**
	 * 保存用户ID
	 * @param context
	 * @param userId
	 */
	public static void putUserId(Context context, String userId) {
		putString(context, IMConfigKey.UserId, userId);
	}
	
	/**
	 * 是否已经登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		return getBoolean(context, IMConfigKey.LoggedIn, false);
	}
	
	
	/**
	 * 获取Cookie值
	 * @param context
	 * @return
	 */
	public static String getCookie(Context context) {
		return getString(context, IMConfigKey.Cookie);
	}
	
	/**
	 * 获取用户设备绑定值
	 * @param context
	 * @return
	 */
	public static String getUserDeviceBindValue(Context context) {
		return getString(context, IMConfigKey.UserDeviceBindValue);
	}
	
	/**
	 * Returns null unless a host that is not blank after trimming and a port above 0 are both
	 * stored. A missing port reads as 0, so a host saved without a port gives null.
	 */
	public static SocketHost getSocketHost(Context context) {
		SocketHost host = null;
		String userHost = getString(context, IMConfigKey.UserHost);
		int userPort = getInteger(context, IMConfigKey.UserPort, 0);
		if (userHost != null) {
			userHost = userHost.trim();
			if (!userHost.isEmpty() && userPort > 0) {
				host = new SocketHost(userHost, userPort, true);
			}
		}
		return host;
	}

	public static String getActiveUserId(Context context) {
		return getString(context, IMConfigKey.ActiveUserId);
	}

	public static String getActiveCookie(Context context) {
		return getString(context, IMConfigKey.ActiveCookie);
	}

	public static String getActiveDeviceCode(Context context) {
		return getString(context, IMConfigKey.ActiveDeviceCode);
	}
}
