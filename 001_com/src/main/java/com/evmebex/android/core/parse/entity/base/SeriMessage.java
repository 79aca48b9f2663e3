/*
 * Serializable holder for a description string, an EMMessage.Type and a long time value, all set
 * in the constructor and changeable through setters.
 */
package com.evmebex.android.core.parse.entity.base;

import com.easemob.chat.EMMessage;

import java.io.Serializable;

public class SeriMessage implements Serializable{
	/**
	 * The constructor always replaces this empty-string default with its argument, which may be
	 * null.
	 */
	private String desc= "";
	private EMMessage.Type messagetype;
	private long msgTime;
	
	public SeriMessage(String desc, EMMessage.Type messagetype,long msgTime) {
		super();
		this.desc = desc;
		this.messagetype = messagetype;
		this.msgTime = msgTime;
	}
	public String getDesc() {
		return desc;
	}
	public EMMessage.Type getMessagetype() {
		return messagetype;
	}

	public long getMsgTime() {
		return msgTime;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setMessagetype(EMMessage.Type messagetype) {
		this.messagetype = messagetype;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
	@Override
	public String toString() {
		return "SeriMessage{" +
				"desc='" + desc + '\'' +
				", messagetype=" + messagetype +
				", msgTime=" + msgTime +
				'}';
	}

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the class
	 * shape stays compatible.
	 */
	private static final long serialVersionUID = -3967608402327383361L;
	
}
