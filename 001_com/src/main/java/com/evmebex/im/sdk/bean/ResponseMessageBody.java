package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply to the packet with the same seq: a login answer from the server, or the client's
 * acknowledgement of a message list.
 */
public class ResponseMessageBody extends MessageBody {

	private static final long serialVersionUID = -6715513316000712954L;

	@JSONField(name = "EC")
	private int errorCode;

	@JSONField(name = "EM")
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
