/*
 * Serializable record of a count, a title and a V2UserInfo, where count starts at 0 and title at
 * an empty string.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

public class FeedUnreadMessageEntity implements Serializable{

	private static final long serialVersionUID = 3990493580825030688L;

	private int count = 0;
	private String title = "";
	/**
	 * Unlike the other fields, it has no default and stays null until setUserinfo runs.
	 */
	private V2UserInfo userinfo;
	public int getCount() {
		return count;
	}

	public String getTitle() {
		return title;
	}

	public V2UserInfo getUserinfo() {
		return userinfo;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserinfo(V2UserInfo userinfo) {
		this.userinfo = userinfo;
	}
	
	
}
