package com.evmebex.im.sdk.bean;

import java.io.Serializable;

/**
 * Timing and buffer settings of the IM connection. Times are in milliseconds except idleTime,
 * which is in seconds as the socket session takes it.
 */
public class RuntimeParams implements Serializable {

	private static final long serialVersionUID = -4180532960317419734L;

	private int connectTimeout = 15000;
	private int idleTime = 120;
	private int readBufferSize = 2048;
	private int sendMessageTimeout = 10000;
	private int heartbeatTime = 60000;
	private int heartbeatTimeout = 180000;
	private int reconnectInterval = 5000;
	private int loginTimeout = 15000;

	public static RuntimeParams getDefault() {
		return new RuntimeParams();
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(int idleTime) {
		this.idleTime = idleTime;
	}

	public int getReadBufferSize() {
		return readBufferSize;
	}

	public void setReadBufferSize(int readBufferSize) {
		this.readBufferSize = readBufferSize;
	}

	public int getSendMessageTimeout() {
		return sendMessageTimeout;
	}

	public void setSendMessageTimeout(int sendMessageTimeout) {
		this.sendMessageTimeout = sendMessageTimeout;
	}

	public int getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(int heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	public int getHeartbeatTimeout() {
		return heartbeatTimeout;
	}

	public void setHeartbeatTimeout(int heartbeatTimeout) {
		this.heartbeatTimeout = heartbeatTimeout;
	}

	public int getReconnectInterval() {
		return reconnectInterval;
	}

	public void setReconnectInterval(int reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public void setLoginTimeout(int loginTimeout) {
		this.loginTimeout = loginTimeout;
	}
}
