/*
 * Serializable holder that pairs a timestamp with three lists (news entries, moment items and
 * group infos), each read and replaced whole through its getter and setter.
 */
package com.evmebex.android.core.services;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagPageEntity implements Serializable{
	private static final long serialVersionUID = 2053780380096522129L;
	private long timestamp;
	/**
	 * All three lists stay null until their setters run, so a caller must check for null before
	 * iterating them.
	 */
	private ArrayList<V2NewsEntity> newsList;
	private ArrayList<MomentItem> momentList;
	private ArrayList<V2CreateGroupInfo> groupList;
	
	public ArrayList<V2CreateGroupInfo> getGroupList() {
		return groupList;
	}
	public ArrayList<MomentItem> getMomentList() {
		return momentList;
	}
	public ArrayList<V2NewsEntity> getNewsList() {
		return newsList;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setGroupList(ArrayList<V2CreateGroupInfo> groupList) {
		this.groupList = groupList;
	}
	public void setMomentList(ArrayList<MomentItem> momentList) {
		this.momentList = momentList;
	}
	/**
	 * Each setter stores the given list itself, so later changes made through the caller's
	 * reference show up here too.
	 */
	public void setNewsList(ArrayList<V2NewsEntity> newsList) {
		this.newsList = newsList;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
