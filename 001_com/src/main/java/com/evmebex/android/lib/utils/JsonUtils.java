/*
 * Reads single values from JSON text or from objects, and converts between Gson-serialized beans,
 * JSON strings and org.json JSONObjects. The Object overloads serialize with Gson and then parse
 * the text again, so the key must match the serialized field name. Parse failures are logged and
 * give null or 0 rather than throwing.
 */
package com.evmebex.android.lib.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String optString(Object object, String key) {
		return object==null?null:optString(toJsonString(object), key);
	}
	
	public static long optLong(Object object, String key) {
		return object==null?0:optLong(toJsonString(object), key);
	}
	
	public static Object opt(Object object, String key) {
		return object==null?null:opt(toJsonString(object), key);
	}
	
	public static Object opt(JSONObject object, String key) {
		if (object == null) return null;
		return object.opt(key);
	}
	
	public static String optString(String jsonObj, String key) {
        JSONObject temp = null;
		try {temp = new JSONObject(jsonObj);
        } catch (JSONException e) {LogUtils.showException(e);}
		// For an absent key JSONObject.optString gives an empty string, so null here means only
		// that the text did not parse.
		return temp==null?null:temp.optString(key);
	}
	
	public static long optLong(String jsonObj, String key) {
        JSONObject temp = null;
		try {temp = new JSONObject(jsonObj);
        } catch (JSONException e) {LogUtils.showException(e);}
		// A parse failure and a missing or non-numeric key both give 0.
		return temp==null?0:temp.optLong(key);
	}
	
	public static Object opt(String jsonObj, String key) {
        JSONObject temp = null;
		try {temp = new JSONObject(jsonObj);
        } catch (JSONException e) {LogUtils.showException(e);}
		return temp==null?null:temp.opt(key);
	}
	
	public static String getRealJSONString(String jsonStr){
		// Inputs that isEmptyOrNullStr accepts are returned unchanged.
		if(StringUtils.isEmptyOrNullStr(jsonStr)){
			return jsonStr;
		}
		// Wrapping the input as the value of a field lets a bare JSON value such as a quoted
		// string be parsed; the quoted text "x\"y" comes back as x"y, with the escape removed.
		String temp = "{jsonStr:"+jsonStr+"}";
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(temp);
			temp = jsonObj.getString("jsonStr");
		} catch (JSONException e) {
			temp = null;
			Log.e("error", "JsonUtils.str2JSONObj() have something wrong...");
		}		
		return temp;
	}
	
	public static JSONObject str2JSONObj(String jsonStr){
		String temp = "{jsonStr:"+jsonStr+"}";
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(temp);
			// Fails, giving null, unless the text is a JSON object.
			jsonObj = jsonObj.getJSONObject("jsonStr");
		} catch (JSONException e) {
			jsonObj = null;
			Log.e("error", "JsonUtils.str2JSONObj() have something wrong...");
		}
		return jsonObj;
	}
	
	public static String toJsonString(Object bean) {
		// A new Gson instance is built on each call; a null bean gives null rather than the text
		// null.
		return bean==null?null:new GsonBuilder().create().toJson(bean);
	}

	public static JSONObject toJSONObject(String jsonStr) {
        JSONObject jsonObject = null;
		try {jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {LogUtils.showException(e);}
        return jsonObject;
	}

}
