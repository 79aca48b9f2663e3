/*
 * Serializable set of three integer thresholds and intervals, each zero until set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2TagExtra implements Serializable{

	private static final long serialVersionUID = -6854255175287097313L;
	/**
	 * A zero value cannot be told apart from a field that was never set.
	 */
	private int send_emoji_count = 0;// 聊天界面允许发送的emoji数量阈值
	private int group_invite_max = 0;// 群可以邀请的最多人数
	private int alert_delay = 0; //忽略聊天消息声音的时间间隔
	
	public int getAlert_delay() {
		return alert_delay;
	}

	public int getGroup_invite_max() {
		return group_invite_max;
	}
	
	public int getSend_emoji_count() {
		return send_emoji_count;
	}
	
	/**
	 * The setters accept any int, including negative values; no range is enforced here.
	 */
	public void setAlert_delay(int alert_delay) {
		this.alert_delay = alert_delay;
	}

	public void setGroup_invite_max(int group_invite_max) {
		this.group_invite_max = group_invite_max;
	}
	
	public void setSend_emoji_count(int send_emoji_count) {
		this.send_emoji_count = send_emoji_count;
	}
}
