/*
 * Represents a chat message as a ContentMessage plus a delivery status and a direction. Both are
 * kept in the database as enum names in their own columns and are left out of JSON output. The
 * typed getters and setters convert between those strings and the nested enums. isAcked and
 * setAcked build on them, and setAcked writes the new status back through MessageStore.
 * fromContentMessage turns a plain content message into this type by copying its fields.
 */
package com.evmebex.im.sdk.bean;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("ChatContentMessage")
public class ChatContentMessage extends ContentMessage {

	private static final long serialVersionUID = 3206090668571181242L;

	@Column("status")
	private String statusValue;

	@Column("direct")
	private String directValue;

	@JSONField(serialize = false)
	public String getStatusValue() {
		return statusValue;
	}

	@JSONField(serialize = false)
	public void setStatusValue(String statusValue) {
		this.statusValue = statusValue;
	}

	@JSONField(serialize = false)
	public String getDirectValue() {
		return directValue;
	}

	@JSONField(serialize = false)
	public void setDirectValue(String directValue) {
		this.directValue = directValue;
	}

	@JSONField(serialize = false)
	public ChatMessageStatus getStatus() {
		return ChatMessageStatus.valueOf(statusValue);
	}

	@JSONField(serialize = false)
	public void setStatus(ChatMessageStatus status) {
		statusValue = status.toString();
	}

	@JSONField(serialize = false)
	public ChatMessageDirect getDirect() {
		return ChatMessageDirect.valueOf(directValue);
	}

	@JSONField(serialize = false)
	public void setDirect(ChatMessageDirect direct) {
		directValue = direct.toString();
	}

	@JSONField(serialize = false)
	public boolean isAcked() {
		return getDirect() == ChatMessageDirect.Send
				|| getStatus() == ChatMessageStatus.Acked;
	}

	@JSONField(serialize = false)
	public void setAcked(Context context, boolean isAcked) {
		// Only received messages change status. For a Send message the call does nothing,
		// including no store write.
		if (getDirect() == ChatMessageDirect.Receive) {
			setStatus(isAcked ? ChatMessageStatus.Acked
					: ChatMessageStatus.Unacked);
			MessageStore.updateChatMessage(context, getId(), null, getStatus());
		}			
	}

	@Override
	@JSONField(serialize = false)
	public boolean isChatMessage() {
		return true;
	}
	
	public static ChatContentMessage fromContentMessage(ContentMessage msg) {
		ChatContentMessage chatMsg = null;
		if (msg.isChatMessage()) {
			// A message that is already a chat message is returned as the same instance, not
			// copied.
			chatMsg = (ChatContentMessage) msg;
		} else {
			chatMsg = new ChatContentMessage();
			
			chatMsg.setUuid(msg.getUuid());
			chatMsg.setConversationId(msg.getConversationId());
			chatMsg.setMessageTypeValue(msg.getMessageTypeValue());
			chatMsg.setPayloadStr(msg.getPayloadStr());
			chatMsg.setPayloadTypeValue(msg.getPayloadTypeValue());
			chatMsg.setReceiverId(msg.getReceiverId());
			chatMsg.setSenderId(msg.getSenderId());
			chatMsg.setTimestampStr(msg.getTimestampStr());
			// This runs after setPayloadStr, which fills content from the payload, so the source's
			// content wins. Id, role, ext, status and direction are not copied, so status and
			// direction must be set before getStatus or getDirect are used.
			chatMsg.setContent(msg.getContent());
		}
		
		return chatMsg;
	}

	/** 消息状态 */
	public enum ChatMessageStatus {
		
		/** 发送中 */
		Sending,
		
		/** 发送成功 */
		SendSuccess,
		
		/** 发送失败 */
		SendFail,
		
		/** 已回执 */
		Acked,
		
		/** 未回执 */
		Unacked
	}

	/** 消息方向 */
	public enum ChatMessageDirect {
		
		/** 发送 */
		Send,
		
		/** 接收 */
		Receive
	}
	
}
