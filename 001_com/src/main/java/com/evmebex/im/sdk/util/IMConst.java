/*
 * Holds constants shared by the IM SDK: intent action strings built from a common prefix, string
 * keys for extras, and the framing values for packets. It also carries one mutable static, an
 * application Context, which is null until some code assigns it. The packet header length adds six
 * bytes to the two-byte line separator, giving (2 + 4) + 2 = 8.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;

public class IMConst {
	
	public static Context applicationContext;
	
	/**
	 * Prefix for nearly all action strings here. Changing it changes each derived action, while
	 * the network-change and activity-lifecycle actions are full literals and stay as they are.
	 */
	private static final String ACTION_HEADER = "com.evmebex.im.";
	
	/**
	 * 消息到达后广播
	 */
	public static final String ACTION_MESSAGE_RECEIVED = ACTION_HEADER + "MESSAGE_RECEIVED";
	
	/**
	 * 错误消息
	 */
	public static final String ACTION_ERROR_MESSAGE = ACTION_HEADER + "ERROR_MESSAGE";
	
	/**
	 * 心跳
	 */
	public static final String ACTION_HEART_BEAT = ACTION_HEADER + "HEART_BEAT";
	
	/**
	 * 连接建立成功
	 */
	public static final String ACTION_CONNECT_SUCCESSED = ACTION_HEADER + "CONNECT_SUCCESSED";
	
	/**
	 * 连接关闭
	 */
	public static final String ACTION_CONNECTION_CLOSED = ACTION_HEADER + "CONNECTION_CLOSED";
	
	/**
	 * 连接销毁
	 */
	public static final String ACTION_CONNECTION_DESTROYED = ACTION_HEADER + "CONNECTION_DESTROYED";
	
	/**
	 * 激活推送服务
	 */
	public static final String ACTION_ACTIVATE_PUSH_SERVICE = ACTION_HEADER + "activate_push_service";
	
	
	/**
	 * These actions use lower-case suffixes, so ACTION_CREATE_CONNECTION is
	 * "com.evmebex.im.create_connection", and a receiver must match that exact case.
	 */
	public static final String ACTION_CREATE_CONNECTION = ACTION_HEADER + "create_connection";
	public static final String ACTION_CLOSE_CONNECTION = ACTION_HEADER + "close_connection";
	public static final String ACTION_BIND_USER_DEVICE = ACTION_HEADER + "bind_user_device";
	public static final String ACTION_BIND_DEVICE = ACTION_HEADER + "bind_device";
	public static final String ACTION_UNBIND_DEVICE = ACTION_HEADER + "unbind_device";
	/**
	 * There is one bind action for each push bridge: Xiaomi, FCM, Huawei and Meizu. They sit
	 * alongside the four push-bridge keys in IMConfigKey and the four token keys below.
	 */
	public static final String ACTION_BIND_XIAOMI_DEVICE = ACTION_HEADER + "bind_xiaomi_device";
	public static final String ACTION_BIND_FCM_DEVICE = ACTION_HEADER + "bind_fcm_device";
	public static final String ACTION_BIND_HUAWEI_DEVICE = ACTION_HEADER + "bind_huawei_device";
	public static final String ACTION_BIND_MEIZU_DEVICE = ACTION_HEADER + "bind_meizu_device";
	public static final String ACTION_SEND_MESSAGE = ACTION_HEADER + "send_message";
	
	/**
	 * 消息发送成功
	 */
	public static final String ACTION_SENT_SUCCESSED = ACTION_HEADER + "SENT_SUCCESSED";
	
	/**
	 * 消息发送失败
	 */
	public static final String ACTION_SENT_FAILED = ACTION_HEADER + "SENT_FAILED";
	/**
	 * 开始连接
	 */
	public static final String ACTION_CONNECT_STARTED = ACTION_HEADER + "CONNECT_STARTED";
	
	/**
	 * 开始登录
	 */
	public static final String ACTION_LOGIN_STARTED = ACTION_HEADER + "LOGIN_STARTED";
	
	/**
	 * 连接失败
	 */
	public static final String ACTION_CONNECT_FAILED = ACTION_HEADER + "CONNECT_FAILED";
	
	/**
	 * 未知类型异常
	 */
	public static final String ACTION_UNKNOWN_EXCEPTION = ACTION_HEADER + "UNKNOWN_EXCEPTION";
	
	/**
	 * 网络连接改变
	 */
	public static final String ACTION_NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
	
	/**
	 * 设备登录标识
	 */
	public static final String KEY_DEVICE_LOGIN = "device_login";
	
	/**
	 * Extra keys are plain literals and are not built from ACTION_HEADER.
	 */
	public static final String KEY_EXCEPTION = "exception";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_ERROR_CODE = "error_code";
	public static final String KEY_ERROR_MESSAGE = "error_message";
	/**
	 * This extra key is separate from the LastHeartbeatTime config key in IMConfigKey, whose
	 * comment gives that value in seconds.
	 */
	public static final String KEY_LAST_HEARTBEAT_TIME = "last_heartbeat_time";
	public static final String KEY_FCM_TOKEN = "fcm_token";
	public static final String KEY_MI_REG_ID = "mi_reg_id";
	public static final String KEY_HUAWEI_TOKEN = "hw_token";
	public static final String KEY_MEIZU_TOKEN = "mz_token";
	
	/**
	 * Activity生命周期
	 */
	public static final String ACTION_ACTIVITY_LIFECYCLE = "com.evmebex.im.ACTIVITY_LIFECYCLE";
	
	/**
	 * 符号 {@literal @}
	 */
	public static final String AT = "@";
	
	/**
	 * 换行符
	 */
	public static final byte[] LINE_SEP = { '\r', '\n' };
	
	/**
	 * 数据包头长度
	 */
	public static final int PACKET_HEADER_LENGTH = (2 + 4) + LINE_SEP.length;
}
