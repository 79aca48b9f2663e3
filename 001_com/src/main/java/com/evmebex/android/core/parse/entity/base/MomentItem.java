/*
 * Bundles the feed, user and share info of one moment into a serializable object. Only the
 * constructors and setters fill the fields, and the constructors take the user before the feed.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class MomentItem implements Serializable {
	private static final long serialVersionUID = 5942016938633585569L;
 	private V2FeedInfo feedinfo;
 	private V2UserInfo userinfo;
	private V2ShareInfo shareinfo;
 	
 	
 	/**
 	 * Leaves all three fields null.
 	 */
 	public MomentItem(){}
 	
 	/**
 	 * Leaves shareinfo null, so share-dependent code must check for it.
 	 */
 	public MomentItem(V2UserInfo userinfo ,V2FeedInfo feedinfo){
 		this.feedinfo = feedinfo;
 		this.userinfo = userinfo;
 	}

	public MomentItem(V2UserInfo userinfo ,V2FeedInfo feedinfo, V2ShareInfo shareinfo){
		this.feedinfo = feedinfo;
		this.userinfo = userinfo;
		this.shareinfo = shareinfo;
	}

	public V2ShareInfo getShareinfo() {
		return shareinfo;
	}

	public void setShareinfo(V2ShareInfo shareinfo) {
		this.shareinfo = shareinfo;
	}

	public V2FeedInfo getFeedinfo() {
		return feedinfo;
	}
	public void setFeedinfo(V2FeedInfo feedinfo) {
		this.feedinfo = feedinfo;
	}
	public V2UserInfo getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(V2UserInfo userinfo) {
		this.userinfo = userinfo;
	}
 	
 	
}
