/*
 * Defines integer codes for failed service requests and turns each into a short Chinese message
 * for display; both parse overloads end in the same switch.
 */
package com.evmebex.android.core;

import android.content.Context;

/**
 * 请求服务异常的错误码定义
 * 
 */
public class ErrorCode {
	public static final int Err_SUCCESS                   = 0;
	public static final int Err_UNKNOWN                   = 999;
	public static final int Err_INVALID_NETWORK           = 1000;
	public static final int Err_OVER_REQUEST_LIMIT        = 1001;
	public static final int Err_REQUEST_OBJECT_IS_NULL    = 1002;
	public static final int Err_PARSE_JSON                = 1003;
	public static final int Err_RESPONSE                  = 1004;
	
	/**
	 * Codes 1000 and 1004 share one network message, 999 has its own text, and any code not
	 * listed, negatives included, falls to the default message, which is also the starting value.
	 */
	public static String parse(int code){
		String msg = "未知错误";
		switch (code) {
		case Err_SUCCESS:
			msg = "成功";
			break;

		case Err_OVER_REQUEST_LIMIT:
			msg = "超出访问频率限制";
			break;

		case Err_REQUEST_OBJECT_IS_NULL:
			msg = "REQUEST为Null";
			break;

		case Err_PARSE_JSON:
			msg = "Json转化失败";
			break;

		case Err_RESPONSE:
		case Err_INVALID_NETWORK:
			msg = "网络不给力";
			break;
		case Err_UNKNOWN:
			msg = "未定义错误";
			break;
		default:
			msg = "未知错误";
			break;
		}
		return msg;
	}

	/**
	 * The context is never read, so the result always equals parse(code).
	 */
	public static String parse(Context context, int code){
		return parse(code);
	}
}
