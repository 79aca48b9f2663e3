package com.evmebex.im.sdk.bean;

import java.io.Serializable;

/**
 * Reply envelope of the IM HTTP API: {"errorCode":0,"errorMessage":"","data":...}. Success is
 * errorCode 0.
 */
public class IMHttpResult<T> implements Serializable {

	private static final long serialVersionUID = -1592846093713385206L;

	private Integer errorCode;
	private String errorMessage;
	private T data;

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
