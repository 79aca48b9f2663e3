/*
 * Sets a new password with a POST carrying identity, code and password. The JSON reply is parsed
 * into a ResultResetPasswordService holding the returned password, token, userinfo and, if
 * present, gameinfo. makeObject screens out empty replies, parse maps the fields through
 * ParseUserInfo and ParseGameInfo, and the nested class carries the result back to the caller.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordService extends BaseService {

	public ResetPasswordService(Context c) {
		super(c);
	}

	public ResetPasswordService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_SetPwd;
	}

	@Override
	public Object makeObject(Object object) {
		// Only a null object or "[]" is rejected here. A "{}" reply still reaches parse and gives
		// a result whose password and token are empty strings.
		if (object == null || object.toString() == null || object.toString().equalsIgnoreCase("[]")) {
			return null;
		}
		JSONObject jsonObject = (JSONObject) object;
		return parse(jsonObject);
	}
	
	private ResultResetPasswordService parse(JSONObject jsonObject) {
		ResultResetPasswordService result = null;
		if (jsonObject != null) {
			result = new ResultResetPasswordService();
			// optString turns a missing password or token into an empty string. parse never reads
			// first from the reply, so it stays at -1.
			result.setPassword(jsonObject.optString("password"));
			result.setToken(jsonObject.optString("token"));
			result.setUserinfo(ParseUserInfo.parse(jsonObject.optJSONObject("userinfo")));
			JSONObject gameJsonObject = jsonObject.optJSONObject("gameinfo");
			// gameinfo is parsed only when present and otherwise stays null, whereas userinfo is
			// passed to ParseUserInfo even when the key is absent.
			if (gameJsonObject != null) {
			    result.setGameinfo(ParseGameInfo.parse(gameJsonObject));
			}
		}
		return result;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String identity, String code, String password) {
		mParams = new HashMap<String, String>();
		mParams.put("identity", identity);
		mParams.put("code", code);
		mParams.put("password", password);
	}
	
	/**
	 * Implements Serializable with a fixed serialVersionUID. Its fields start as null objects,
	 * empty strings and -1 until the setters change them.
	 */
	public static class ResultResetPasswordService implements Serializable{
		public ResultResetPasswordService() {
            super ();
        }
		
		@Override
        public String toString() {
            return "ResultResetPasswordService{" +
                    "userinfo=" + userinfo +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", first=" + first +
                    ", gameinfo=" + gameinfo +
                    '}';
        }
		
		private static final long serialVersionUID = -3411218607563003732L;
		private V2UserInfo userinfo = null;
		private String password = "";
		private String token = "";
		private int first = -1;
		private V2GameInfo gameinfo = null;
		
		public int getFirst() {
			return first;
		}
		public V2GameInfo getGameinfo() {
			return gameinfo;
		}
		public String getPassword() {
			return password;
		}
		public String getToken() {
			return token;
		}
		public V2UserInfo getUserinfo() {
			return userinfo;
		}
		public void setFirst(int first) {
			this.first = first;
		}
		public void setGameinfo(V2GameInfo g) {
			gameinfo = g;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setUserinfo(V2UserInfo userinfo) {
			this.userinfo = userinfo;
		}
		
	}
}
