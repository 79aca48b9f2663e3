/*
 * Posts a chat report to /setting/chatReport and discards the reply, since parseResponse always
 * returns null. setReportParams adds each of the user id, token, content, type and report id only
 * when it is neither null nor the empty string. The report id is sent under the key "report_id".
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class SettingChatReportService extends BaseService{

	public SettingChatReportService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		return result;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/setting/chatReport";
	}

	@Override
	public String getPath() {
		return "/setting/chatReport";
	}
	
	public void setReportParams(String userId,String token,String content,String type,String reportId){
		requestParams = new HashMap<>();
		// Comparing against "" with equalsIgnoreCase is only an empty check. A string of spaces
		// still passes and is sent.
		if(userId !=null && !userId.equalsIgnoreCase("")){
			requestParams.put("user_id", userId);
		}
		if(token !=null && !token.equalsIgnoreCase("")){
			requestParams.put("token", token);
		}
		if(content !=null && !content.equalsIgnoreCase("")){
			requestParams.put("content", content);
		}
		if(type !=null && !type.equalsIgnoreCase("")){
			requestParams.put("type", type);
		}
		if(reportId !=null && !reportId.equalsIgnoreCase("")){
			requestParams.put("report_id", reportId);
		}
	}
	
	

}
