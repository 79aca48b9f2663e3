package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Heartbeat request or reply. The payload is the sender's time in milliseconds, as text.
 */
public class HeartbeatMessageBody extends MessageBody {

	private static final long serialVersionUID = 3126004981753460122L;

	@JSONField(name = "P")
	private String payload;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}
}
