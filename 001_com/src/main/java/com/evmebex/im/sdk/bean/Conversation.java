/*
 * Describes one conversation, keyed by an id of the form type:first:second, and stores its type
 * and timestamp in the database. parse splits the id into a message type and, depending on that
 * type, a system, public, group or friend id held only in memory. setId runs parse automatically
 * when IMConst.applicationContext is set. The message queries pass the conversation id to
 * MessageStore.
 */
package com.evmebex.im.sdk.bean;

import android.content.Context;

import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

@Table("Conversation")
public class Conversation implements Serializable {

	private static final long serialVersionUID = -1454642286604543891L;

	/**
	 * The id is assigned by the caller, not by the database.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	private String id;

	@Column("type")
	private int typeValue;

	private String timestamp;

	/**
	 * These derived ids are filled by parse from the id and are never stored.
	 */
	@Ignore
	private long systemId;

	@Ignore
	private long publicId;

	@Ignore
	private long groupId;

	@Ignore
	private long friendId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;

		// Without a global context, the type and derived ids keep their previous values until
		// parse is called explicitly.
		if (IMConst.applicationContext != null) {
			parse(IMConst.applicationContext);
		}
	}

	public int getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	public MessageType getType() {
		return MessageType.fromValue(typeValue);
	}

	public void setType(MessageType type) {
		this.typeValue = type.getValue();
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public long getSystemId() {
		return systemId;
	}

	public void setSystemId(long systemId) {
		this.systemId = systemId;
	}

	public long getPublicId() {
		return publicId;
	}

	public void setPublicId(long publicId) {
		this.publicId = publicId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public boolean isGroup() {
		return typeValue == MessageType.Group.getValue();
	}

	/**
	 * 标记所有消息为已读
	 * 
	 * @param context
	 */
	public void markAllMessagesAsRead(Context context) {
		MessageStore.markChatMessagesAsRead(context, id);
	}
	
	/**
	 * 获取最后一条聊天消息
	 * @param context
	 * @return
	 */
	public ChatContentMessage getLastMessage(Context context) {
		ChatContentMessage lastMessage = null;
		// Requests at most one message, with a null third argument. Returns the first element, or
		// null when the result is null or empty.
		List<ChatContentMessage> messages = MessageStore.getChatMessages(context,
				id, null, 1);
		if (messages != null && !messages.isEmpty()) {
			lastMessage = messages.get(0);
		}
		return lastMessage;
	}

	/**
	 * 获取该对话未读消息条数
	 * 
	 * @param context
	 * @return
	 */
	public long getUnreadCount(Context context) {
		return MessageStore.getChatMessageCount(context, id, true);
	}

	public long getCount(Context context) {
		return MessageStore.getChatMessageCount(context, id, false);
	}

	/**
	 * 分析会话ID
	 * 
	 * @param context
	 */
	public void parse(Context context) {
		// 当前用户
		long myId = IMUtil.parseLong(IMConfigToolkit.getUserId(context));

		// 解析会话ID
		int between = 0;
		long number1 = 0;
		long number2 = 0;
		try {
			// A null id, fewer than three parts or a non-numeric second part throws here. The
			// exception is logged, numbers parsed before the failure keep their values, and the
			// rest stay 0.
			String[] items = id.split(":");
			between = IMUtil.parseInt(items[0]);
			number1 = Long.parseLong(items[1]);
			number2 = IMUtil.parseLong(items[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		MessageType msgType = MessageType.fromValue(between);
		setType(msgType);

		// 记录ID
		switch (msgType) {
		case System:
			setSystemId(number1);
			break;
		case Public:
			setPublicId(number1);
			break;
		case Group:
			setGroupId(number1);
			break;
		case Private:
			// The friend is the other party. With myId 5, both "x:5:9" and "x:9:5" give friendId
			// 9, where x is the private type's value. An unknown user id, or an id that matches
			// neither number, leaves friendId unchanged.
			if (myId > 0 && (number1 == myId || number2 == myId)) {
				setFriendId(number1 == myId ? number2 : number1);
			}
			break;
		default:
			break;
		}
	}

	public static Conversation parse(Context context, String id) {
		Conversation conversation = new Conversation();
		// Sets the field directly instead of through setId, so parsing runs once with the given
		// context rather than the global one.
		conversation.id = id;
		conversation.parse(context);

		return conversation;
	}
}
