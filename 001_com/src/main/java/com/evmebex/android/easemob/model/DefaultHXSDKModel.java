/*
 * Stores the chat account's id, password, nickname and token as strings in the default
 * SharedPreferences, under fixed keys. It reads four sound and speaker flags from the HXSDKHelper
 * singleton and caches each one under its Key in settingsCache. The constructor runs
 * HXSDKHelper.init with the given context before any flag getter calls getInstance.
 */
package com.evmebex.android.easemob.model;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.HXSDKHelper;
import unnamed.HXSDKModel;

/**
 * 聊天相关信息的sharepreference存取类
 *
 */
public class DefaultHXSDKModel extends HXSDKModel {

	public Context context = null;

	/**
	 * The is*On getters fill this map lazily. Nothing in this class removes or updates an entry,
	 * so a flag that has been read keeps that value for the life of this object.
	 */
	protected Map<Key, Object> settingsCache = new HashMap<Key, Object>();

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
		HXSDKHelper.init(context);
	}

	@Override
	public boolean saveUserId(String userId) {// 保存环信id
		// commit writes synchronously and returns whether the value was stored; the other save
		// methods work the same way.
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("hx_user_id", userId).commit();
	}

	@Override
	public boolean savePassword(String pwd) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("hx_pwd", pwd).commit();
	}

	@Override
	public boolean saveUserNick(String userNick) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("hx_user_nick", userNick).commit();
	}

	@Override
	public boolean saveUserToken(String userToken) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("hx_user_token", userToken).commit();
	}

	@Override
	public String getProcessName() {

		return "com.evmebex.android";
	}

	@Override
	public boolean isVibrateAndPlayToneOn() {
		Object val = settingsCache.get(Key.VibrateAndPlayToneOn);
		// A null from HXSDKHelper is stored too, but get then returns null again, so the helper is
		// asked again on every call until it gives a value.
		if (val == null) {
			val = HXSDKHelper.getInstance().getVibrateAndPlayToneOn();
			settingsCache.put(Key.VibrateAndPlayToneOn, val);
		}

		// Defaults to true when no value is known; isSpeakerOn defaults to false instead.
		return (Boolean) (val == null ? true : val);
	}

	@Override
	public boolean isPlayToneOn() {
		Object val = settingsCache.get(Key.PlayToneOn);
		if (val == null) {
			val = HXSDKHelper.getInstance().getPlayToneOn();
			settingsCache.put(Key.PlayToneOn, val);
		}

		return (Boolean) (val == null ? true : val);
	}

	@Override
	public boolean isVibrateOn() {
		Object val = settingsCache.get(Key.VibrateOn);
		if (val == null) {
			val = HXSDKHelper.getInstance().getVibrateOn();
			settingsCache.put(Key.VibrateOn, val);
		}

		return (Boolean) (val == null ? true : val);
	}

	@Override
	public boolean isSpeakerOn() {
		Object val = settingsCache.get(Key.SpakerOn);
		if (val == null) {
			val = HXSDKHelper.getInstance().getSpeakerOn();
			settingsCache.put(Key.SpakerOn, val);
		}

		return (Boolean) (val == null ? false : val);
	}

	@Override
	public String getUserId() {
		// Returns null when no id has been saved; getPassword and getUserToken follow the same
		// rule.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"hx_user_id", null);
	}

	@Override
	public String getPassword() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"hx_pwd", null);
	}

	@Override
	public String getUserToken() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"hx_user_token", null);
	}

	public enum Key {
		VibrateAndPlayToneOn, VibrateOn, PlayToneOn, SpakerOn
	}

}
