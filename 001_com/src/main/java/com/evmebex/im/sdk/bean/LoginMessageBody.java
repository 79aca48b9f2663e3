package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Authentication request of a user or a device.
 */
public class LoginMessageBody extends MessageBody {

	private static final long serialVersionUID = 8017410227393655719L;

	@JSONField(name = "AT")
	private int authType;

	@JSONField(name = "P")
	private LoginPayload payload;

	@JSONField(name = "V")
	private String version;

	public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public LoginPayload getPayload() {
		return payload;
	}

	public void setPayload(LoginPayload payload) {
		this.payload = payload;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public static class LoginPayload implements Serializable {

		private static final long serialVersionUID = -2398145170541950376L;

		@JSONField(name = "C")
		private String cookie;

		@JSONField(name = "UID")
		private long userId;

		@JSONField(name = "CT")
		private String timestamp;

		public String getCookie() {
			return cookie;
		}

		public void setCookie(String cookie) {
			this.cookie = cookie;
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
	}
}
