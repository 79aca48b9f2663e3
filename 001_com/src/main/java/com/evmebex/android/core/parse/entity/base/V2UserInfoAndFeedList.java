/*
 * A serializable pair of one V2UserInfo and a list of MomentItem. Both fields start null until
 * set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2UserInfoAndFeedList implements Serializable {
	private static final long serialVersionUID = 8619445813651080449L;
 	private V2UserInfo userinfo;
 	/**
 	 * This list is null, not empty, until setFeedlist runs, so check it before iterating.
 	 */
 	private ArrayList<MomentItem> feedlist;
 	public V2UserInfo getUserinfo() {
 		return userinfo;
 	}
 	public void setUserinfo(V2UserInfo userinfo) {
 		this.userinfo = userinfo;
 	}
 	public ArrayList<MomentItem> getFeedlist() {
 		return feedlist;
 	}
 	public void setFeedlist(ArrayList<MomentItem> feedlist) {
 		this.feedlist = feedlist;
 	}
	

}
