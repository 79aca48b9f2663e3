package com.evmebex.im.sdk.util;

/**
 * IM配置的键值
 */
public enum IMConfigKey implements ConfigKey{
	
	/**
	 * 用户ID
	 */
	UserId,
	
	/**
	 * Cookie
	 */
	Cookie,
	
	/**
	 * 登录设备编号
	 */
	DeviceCode,
	
	/**
	 * 连接已经建立
	 */
	Connected,
	
	/**
	 * 当前是否正在连接服务器
	 */
	Connecting,
	
	/**
	 * 服务是否停止了
	 */
	Stopped,
	
	/**
	 * 是否已经销毁
	 */
	Destroyed,
	
	/**
	 * 账号冲突
	 */
	Conflicted,

	/**
	 * 运行时参数
	 */
	RuntimeParams,
	
	/**
	 * 后台消息监听器
	 */
	BackgroundMessageListener,
	
	/**
	 * 通知类型
	 */
	NotificationType,
	
	/**
	 * 认证类型
	 */
	AuthType,
	
	/**
	 * HTTP Factory
	 */
	HttpFactory,
	
	/**
	 * 最后一个消息的序号
	 */
	LastMessageSeq,
	
	/**
	 * 是否已登录
	 */
	LoggedIn,
	
	/**
	 * 用户登录消息的流水号
	 */
	UserLoginMessageSeq,
	
	/**
	 * 用户设备绑定值
	 */
	UserDeviceBindValue,
	
	/**
	 * 上次启动时间
	 */
	LastStartTime,
	
	/**
	 * 会话空闲时间
	 */
	sessionIdleTime,
	
	/**
	 * 当前使用的Socket服务地址
	 */
	UserHost,
	
	/**
	 * 当前使用的Socket服务端口
	 */
	UserPort,
	
	/**
	 * 当前使用的SocketHost
	 */
	CurrentSocketHost,
	
	/**
	 * 小米推送桥接
	 */
	MiPushBridge,
	
	/**
	 * FCM推送桥接
	 */
	FcmPushBridge,
	
	/**
	 * 华为推送桥接
	 */
	HWPushBridge,
	
	/**
	 * 魅族推送桥接
	 */
	MZPushBridge,
	
	/**
	 * 当前登录用户ID
	 */
	ActiveUserId,

	/**
	 * 当前登录用户Cookie
	 */
	ActiveCookie,

	/**
	 * 当前登录设备编号
	 */
	ActiveDeviceCode,

	/**
	 * 设备登录消息的流水号
	 */
	DeviceLoginMessageSeq,

	/**
	 * 设备长连接服务地址
	 */
	DeviceHost,

	/**
	 * 设备长连接服务端口
	 */
	DevicePort,

	/**
	 * 服务器最近一次心跳时间（秒）
	 */
	LastHeartbeatTime,

	/**
	 * 是否用户自动登录
	 */
	AutoLogin,

	/**
	 * 是否设备自动登录
	 */
	DeviceAutoLogin,

	/**
	 * 是否前台服务
	 */
	ForegroundService,

	/**
	 * The lone semicolon ends the constant list, so new keys can be added above it with a trailing
	 * comma.
	 */
	;

	/**
	 * Values are stored under the constant's exact name(), so renaming a constant such as
	 * sessionIdleTime leaves values saved under the old name unreachable.
	 */
	@Override
	public String getName() {
		return this.name();
	}

}
