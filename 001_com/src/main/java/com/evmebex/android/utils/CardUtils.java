/*
 * Stores the current user's display name for each group in a cache entry, and the user's own
 * nickname and avatar in settings. Every key ends with the current user id, so each signed-in user
 * reads and writes a separate set. Group-name reads fall back to the nickname, which itself falls
 * back to a string resource.
 */
package com.evmebex.android.utils;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CardUtils {
	
	private static final String USER_NAME_KEY = "hx_user_nick";
	private static final String USER_AVATAR_KEY = "user_avatar";
	
	/**
	 * Returns the nickname when group_id is empty, no cached map exists, or the group has no name;
	 * e.g. with map {"g1":"Ann"}, "g1" gives "Ann" and "g2" gives the nickname.
	 */
	public static String getGroupCardById(String group_id){
		String card;
		if (StringUtils.isEmptyOrNull(group_id)) {
			card = getmNickName();
		}else {
			HashMap<String, String> groupCardMap = null;
			CacheData cacheData = CacheManager.getInstance().getCache("group_card_cache"+UserInfoUtils.getUserId());
			if (null != cacheData && null != cacheData.getData()) {
				// Unchecked cast: assumes the entry holds the String map written by the two update
				// methods below.
				groupCardMap =  (HashMap<String, String>) cacheData.getData();
			}
			
			if (groupCardMap == null) {
				card = getmNickName();
			}else{
				card = groupCardMap.get(group_id);
				if (StringUtils.isEmptyOrNull(card)) {
					card = getmNickName();
				}
			}
		}
		return card;
	}
	
	
	/**
	 * Copies the cached map into a new one, adds or overwrites this group, then stores the whole
	 * map again under the same key.
	 */
	public static void udateGroupCardById(String group_id,String card_name){
		HashMap<String, String> groupCardMap = new HashMap<String, String>();
		// An empty id or name leaves the cache unchanged, so this method cannot clear a group's
		// name.
		if (StringUtils.isEmptyOrNull(group_id) || StringUtils.isEmptyOrNull(card_name)) {
			return;
		}else{
			CacheData cacheData = CacheManager.getInstance().getCache("group_card_cache"+UserInfoUtils.getUserId());
			if (null != cacheData && null != cacheData.getData()) {
				groupCardMap.putAll((HashMap<String, String>) cacheData.getData());
			}
			groupCardMap.put(group_id, card_name);
			CacheManager.getInstance().addCache(new CacheData<>("group_card_cache"+UserInfoUtils.getUserId(), groupCardMap, -1L));
		}
	}
	
	/**
	 * Replaces the whole map rather than merging: a null list deletes the entry, while an empty
	 * list stores an empty map.
	 */
	public static void updateGroupCard(ArrayList<V2CreateGroupInfo> groupList){
		if (null != groupList) {
			HashMap<String, String> groupCardMap = new HashMap<String, String>();
			for (V2CreateGroupInfo groupInfo : groupList) {
				if (null == groupInfo || StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
					continue;
				}
				// A null or empty card is stored as is, and reads then fall back to the nickname;
				// for a repeated group id the later entry wins.
				groupCardMap.put(groupInfo.getGroup_id(), groupInfo.getGroup_card());
			}
			
			CacheManager.getInstance().addCache(new CacheData<>("group_card_cache"+UserInfoUtils.getUserId(), groupCardMap, -1L));
		}else {
			CacheManager.getInstance().deleteCache("group_card_cache"+UserInfoUtils.getUserId());
		}
	}
	
	public static String getmNickName() {
		String sNieckName = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), USER_NAME_KEY+UserInfoUtils.getUserId(), MyApplication.getInstance().getResources().getString(R.string.a_0127));
		return sNieckName ;
	}

	public static synchronized void setmNickName(String mNickName) {
		// A null nickname is stored as an empty string.
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), USER_NAME_KEY+UserInfoUtils.getUserId(), null == mNickName ? "":mNickName);
	}

	public static String getmAvatar() {
		return SettingUtil.readString(MyApplication.getInstance()
				.getApplicationContext(), USER_AVATAR_KEY+UserInfoUtils.getUserId(), "");
	}

	public static void setmAvatar(String mAvatar) {
		SettingUtil.write(MyApplication.getInstance()
				.getApplicationContext(), USER_AVATAR_KEY+UserInfoUtils.getUserId(), null == mAvatar ? "":mAvatar);
	}

}
