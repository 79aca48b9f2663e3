/*
 * Wraps one InviteMsg reference, which is given at construction and can be replaced through
 * setMsg.
 */
package com.evmebex.android.events.friends;

import com.evmebex.android.entity.InviteMsg;

public class EventInviteMsg {
	// 通知实体
	private InviteMsg msg;

	public EventInviteMsg(InviteMsg msg) {
		this.msg = msg;
	}

	public InviteMsg getMsg() {
		return msg;
	}

	public void setMsg(InviteMsg msg) {
		this.msg = msg;
	}

}
