package com.evmebex.im.sdk.http;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Reply envelope of the device API: {"meta":{"code":200,"message":"..."},"data":...}. Success is
 * code 200. The data is kept as JSON text for the caller to parse.
 */
public class HttpResult implements Serializable {

	private static final long serialVersionUID = 6358390781604223314L;

	private Meta meta;
	private String data;

	/**
	 * Returns null when the text is empty or is not such an envelope.
	 */
	public static HttpResult fromString(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			return JSON.parseObject(text, HttpResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean isSuccess() {
		return meta != null && meta.getCode() != null && meta.getCode() == 200;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public static class Meta implements Serializable {

		private static final long serialVersionUID = -1286364853310264716L;

		private Integer code;
		private String message;

		public Integer getCode() {
			return code;
		}

		public void setCode(Integer code) {
			this.code = code;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
