package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evmebex.im.sdk.constant.CMDType;

import java.io.Serializable;

/**
 * System command from the server, such as a kick-off or a conflict notice.
 */
public class CMDMessageBody extends MessageBody {

	private static final long serialVersionUID = 5581650930713874475L;

	@JSONField(name = "CMD")
	private int cmdTypeValue;

	@JSONField(name = "P")
	private Payload payload;

	public int getCmdTypeValue() {
		return cmdTypeValue;
	}

	public void setCmdTypeValue(int cmdTypeValue) {
		this.cmdTypeValue = cmdTypeValue;
	}

	@JSONField(serialize = false, deserialize = false)
	public CMDType getCMDType() {
		return CMDType.fromValue(cmdTypeValue);
	}

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload implements Serializable {

		private static final long serialVersionUID = 1465318713287210337L;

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
}
