package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Body of a socket packet, sent as JSON. Every body carries the sequence number that the reply to
 * it repeats.
 */
public abstract class MessageBody implements Serializable {

	private static final long serialVersionUID = -5203318440175880563L;

	@JSONField(name = "SEQ")
	private int seq;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}
}
