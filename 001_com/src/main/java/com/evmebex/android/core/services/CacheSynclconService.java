/*
 * Sends the client's stored hash for each of six icon sections as a GET to /cache/syncIcon, then
 * parses the JSON reply with Gson and writes every section it contains to the greenDAO database.
 * Each section is saved as one row under a fixed id from 1 to 6. Its icons go into the shared game
 * icon table, tagged with that same number as their game type. parseResponse hands the reply text
 * to parseAndCacheIcons, which returns the parsed entity whether or not any write took place.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.greendao.model.GameIconEntity;
import com.evmebex.android.greendao.model.GameIconInfoEntity;

import java.util.HashMap;

/**
 * 获取各个页面的图标
 * 
 */
public class CacheSynclconService extends BaseService {
	/**
	 * Static, so all instances share one context, and each new instance overwrites the one set by
	 * the last; parseAndCacheIcons passes it to DaoSessionManager.init.
	 */
	protected static Context appContext;
	
	public CacheSynclconService(Context mContext) {
		super(mContext);
		appContext = mContext;
	}

	/**
	 * Only non-empty hashes become query parameters, so a section with no stored hash is sent
	 * without its key.
	 */
	public void setIconHashParams(String profile_query_hash,String profile_bindlist_hash,String group_userTheme_hash,String activity_games_hash,String five_checkUpdate_hash,String friend_list_hash) {
		requestParams = new HashMap<String, String>();
		if (!TextUtils.isEmpty(profile_query_hash))
			requestParams.put("profile_query_hash", profile_query_hash);
		if (!TextUtils.isEmpty(profile_bindlist_hash))
			requestParams.put("profile_bindlist_hash", profile_bindlist_hash);
		if (!TextUtils.isEmpty(group_userTheme_hash))
			requestParams.put("group_userTheme_hash", group_userTheme_hash);
		if (!TextUtils.isEmpty(activity_games_hash))
			requestParams.put("activity_games_hash", activity_games_hash);
		if (!TextUtils.isEmpty(five_checkUpdate_hash))
			requestParams.put("five_checkUpdate_hash", five_checkUpdate_hash);
		if (!TextUtils.isEmpty(friend_list_hash))
			requestParams.put("friend_list_hash", friend_list_hash);
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPath() {
		return "/cache/syncIcon";
	}

	@Override
	public String getPathWithQuery() {
		return "/cache/syncIcon" + "?" + buildQueryString();
	}

	@Override
	public Object parseResponse(Object response) {
		if (null == response) {
			return null;
		}
		return parseAndCacheIcons(response.toString());
	}
	
	private GameIconInfoEntity parseAndCacheIcons(String icons){
		if (null == icons) {
			return null;
		}
		// Gson fills the entity; sections absent from the reply stay null and are skipped by the
		// checks below.
		GameIconInfoEntity entity = new GsonBuilder().create().fromJson(icons, GameIconInfoEntity.class);
		
		//保存到Dao
		DaoSessionManager.init(appContext);
		// Section 1 flow, repeated for sections 2 to 6: pin the row id, then save the row. Icons
		// for the type are replaced only when the save returns true and the icon list is
		// non-empty. If no icons of this type exist yet, they are inserted directly. Otherwise
		// deleteByType must return true first; when it returns false, the old icons stay and none
		// of the new ones are inserted.
		if (entity != null && entity.getProfile_query() != null) {
			entity.getProfile_query().set_id(1L);
			if (DaoSessionManager.getProfileQueryDao().save(entity.getProfile_query())) {
				// An empty icon list leaves the icons already stored for this type untouched.
				if (entity.getProfile_query().getProfile_query_icon().size() > 0) {
					if (!GameIconHelper.exists(1L)) {
						for (GameIconEntity icon : entity.getProfile_query().getProfile_query_icon()) {
							// The game type ties each icon to its section number, the same value
							// that is passed to exists and deleteByType.
							icon.setGame_type(1L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(1L)) {
							for (GameIconEntity icon : entity.getProfile_query().getProfile_query_icon()) {
								icon.setGame_type(1L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// Same flow as section 1, with id and game type 2.
		if (entity != null && entity.getProfile_bindlist() != null) {
			entity.getProfile_bindlist().set_id(2L);
			if (DaoSessionManager.getProfileBindlistDao().save(entity.getProfile_bindlist())) {
				if (entity.getProfile_bindlist().getProfile_bindlist_icon().size() > 0) {
					if (!GameIconHelper.exists(2L)) {
						for (GameIconEntity icon : entity.getProfile_bindlist().getProfile_bindlist_icon()) {
							icon.setGame_type(2L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(2L)) {
							for (GameIconEntity icon : entity.getProfile_bindlist().getProfile_bindlist_icon()) {
								icon.setGame_type(2L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// Same flow, with id and game type 3.
		if (entity != null && entity.getGroup_userTheme() != null) {
			entity.getGroup_userTheme().set_id(3L);
			if (DaoSessionManager.getGroupUserThemeDao().save(entity.getGroup_userTheme())) {
				if (entity.getGroup_userTheme().getGroup_userTheme_icon().size() > 0) {
					if (!GameIconHelper.exists(3L)) {
						for (GameIconEntity icon : entity.getGroup_userTheme().getGroup_userTheme_icon()) {
							icon.setGame_type(3L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(3L)) {
							for (GameIconEntity icon : entity.getGroup_userTheme().getGroup_userTheme_icon()) {
								icon.setGame_type(3L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// Same flow, with id and game type 4.
		if (entity != null && entity.getActivity_games() != null) {
			entity.getActivity_games().set_id(4L);
			if (DaoSessionManager.getActivityGamesDao().save(entity.getActivity_games())) {
				if (entity.getActivity_games().getActivity_games_icon().size() > 0) {
					if (!GameIconHelper.exists(4L)) {
						for (GameIconEntity icon : entity.getActivity_games().getActivity_games_icon()) {
							icon.setGame_type(4L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(4L)) {
							for (GameIconEntity icon : entity.getActivity_games().getActivity_games_icon()) {
								icon.setGame_type(4L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// Same flow, with id and game type 5.
		if (entity != null && entity.getFive_checkUpdate() != null) {
			entity.getFive_checkUpdate().set_id(5L);
			if (DaoSessionManager.getFiveCheckUpdateDao().save(entity.getFive_checkUpdate())) {
				if (entity.getFive_checkUpdate().getFive_checkUpdate_icon().size() > 0) {
					if (!GameIconHelper.exists(5L)) {
						for (GameIconEntity icon : entity.getFive_checkUpdate().getFive_checkUpdate_icon()) {
							icon.setGame_type(5L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(5L)) {
							for (GameIconEntity icon : entity.getFive_checkUpdate().getFive_checkUpdate_icon()) {
								icon.setGame_type(5L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// Last section, with id and game type 6.
		if (entity != null && entity.getFriend_list() != null) {
			entity.getFriend_list().set_id(6L);
			if (DaoSessionManager.getFriendListDao().save(entity.getFriend_list())) {
				if (entity.getFriend_list().getFriend_list_icon().size() > 0) {
					if (!GameIconHelper.exists(6L)) {
						for (GameIconEntity icon : entity.getFriend_list().getFriend_list_icon()) {
							icon.setGame_type(6L);
							DaoSessionManager.getGameIconDao().insert(icon);
						}
					} else {
						if (GameIconHelper.deleteByType(6L)) {
							for (GameIconEntity icon : entity.getFriend_list().getFriend_list_icon()) {
								icon.setGame_type(6L);
								DaoSessionManager.getGameIconDao().insert(icon);
							}
						}
					}
				}
			}
		}
		
		// The entity is returned as parsed, including sections whose database writes were skipped.
		return entity;
	}

}
