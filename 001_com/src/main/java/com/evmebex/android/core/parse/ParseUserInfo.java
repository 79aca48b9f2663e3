/*
 * Converts an org.json object to a V2UserInfo by re-serializing it to text and letting fastjson
 * bind keys to fields by name. Null input yields null.
 */
package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import org.json.JSONObject;

public class ParseUserInfo extends BaseParseJson {

	public ParseUserInfo() {

	}
	// 解析用户资料 V2接口
		public static V2UserInfo parse(JSONObject data) {
			if(data == null)return null;
			return JSON.parseObject(data.toString(), V2UserInfo.class);
		}

}
