/*
 * Holds, in one shared instance, a cached group topic list and a one-shot modified group record. A
 * later getModifiedGroupInfo call consumes that record, so a second read returns null until it is
 * set again. Topics are looked up by game id against the cached list.
 */
package com.evmebex.android.utils;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.services.entitys.GroupTopicListCacheEntity;

public class GroupTopicModifyUtils {

	private GroupTopicListCacheEntity groupTopicListCache;
	private V2CreateGroupInfo modifiedGroupInfo;
	
	private GroupTopicModifyUtils(){
		
	}
	
	public static final GroupTopicModifyUtils getInstance(){
		return SingleInstanceHolder.INSTANCE;
	}
	
	/**
	 * This holder is loaded lazily on the first getInstance call, which yields a single instance
	 * without locking.
	 */
	private static class SingleInstanceHolder{
		private static final GroupTopicModifyUtils INSTANCE = new GroupTopicModifyUtils();
	}

	public GroupTopicListCacheEntity getGroupTopicListCache() {
		return groupTopicListCache;
	}

	public void setGroupTopicListCache(
			GroupTopicListCacheEntity groupTopicListCache) {
		this.groupTopicListCache = groupTopicListCache;
	}

	/**
	 * Returns the pending modified group info and clears it.
	 */
	public V2CreateGroupInfo getModifiedGroupInfo() {
		V2CreateGroupInfo info = modifiedGroupInfo;
		modifiedGroupInfo = null;
		return info;
	}

	public void setModifiedGroupInfo(V2CreateGroupInfo modifiedGroupInfo) {
		this.modifiedGroupInfo = modifiedGroupInfo;
	}
	
	/**
	 * Does a linear scan and returns the first topic whose game id equals gameId. It returns null
	 * when the cache or its list is absent or when nothing matches.
	 */
	public V2GroupThemeInfo getGroupTopicInfo(String gameId){
		if(groupTopicListCache != null){
			if(groupTopicListCache.getGroupTopicList() != null){
				for(V2GroupThemeInfo info : groupTopicListCache.getGroupTopicList()){
					if(info.getGame_id().equals(gameId)){
						return info;
					}
				}
			}
		}
		return null;
	}
}
