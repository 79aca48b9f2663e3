/*
 * Persists and queries chat and notification messages through the LiteOrm database that DBManager
 * returns, fetched again on each call. Every save goes through one private path. It first writes
 * an existing chat row by id, then returns room-chat messages untouched, removes duplicates by
 * uuid, turns chat-type messages into ChatContentMessage with a direction and status set by
 * origin, skips command messages, inserts, and refreshes the conversation through
 * ConversationStore. Queries sort by timestamp, newest first, and add optional conditions through
 * helpers that put in an AND only after an earlier condition. Update and delete methods return the
 * ORM's affected-row count.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;
import android.util.Log;

import com.evmebex.im.sdk.DBManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageDirect;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageStatus;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageStore {

	private static final String TAG = MessageStore.class.getSimpleName();
	
	/* constants for message content type */
	private final static int MESSAGE_CONTENT_TYPE_PLAY = 7;
	
	/**
	 * Opens the database once and reuses it for every message. A null or empty list gives an empty
	 * result. Messages whose save returns null are left out, so the result can be shorter than the
	 * input while keeping its order.
	 */
	public static List<ContentMessage> saveContentMessages(Context context, List<ContentMessage> messages, boolean isFromServer) {
		List<ContentMessage> result = new ArrayList<ContentMessage>();
		if (messages != null && !messages.isEmpty()) {
			LiteOrm orm = DBManager.getInstance(context).getDb();
			for (ContentMessage message : messages) {
				ContentMessage _msg = saveContentMessage(context, orm, message, isFromServer);
				if (_msg != null) {
					result.add(_msg);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Single-message entry point to the shared private save path.
	 */
	public static ContentMessage saveContentMessage(Context context, ContentMessage message, boolean isFromServer) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		return saveContentMessage(context, orm, message, isFromServer);
	}

	/**
	 * Returns null for a null message. Otherwise it returns the message when it was inserted, is a
	 * room chat or is a command. For an existing uuid, or a failed or throwing insert, it returns
	 * the message only if the earlier id-based update changed a row, and null otherwise.
	 */
	private static ContentMessage saveContentMessage(Context context, LiteOrm orm, ContentMessage message, boolean isFromServer) {
		if (message != null) {
			ContentMessage updated = null;
			try {
				// A positive id marks an already stored chat row. Its status, uuid and content are
				// written first, and null fields are left unchanged by updateChatMessage.
				if (message.getId() > 0 && message.isChatMessage()) {
					ChatMessageStatus status = ((ChatContentMessage)message).getStatus();
					int ret = updateChatMessage(context, message.getId(), message.getUuid(), status, message.getContent());
					if (ret > 0) {
						updated = message;
					}
				}
				
				// Room-chat messages skip the uuid check and the insert even when the update above
				// matched no row.
				if (message.getMessageTypeValue() == MessageType.RoomChat.getValue()) {
					return message;
				}
				
				String uuid = message.getUuid();
				MessageType msgType = message.getMessageType();
				
				QueryBuilder<?> queryBuilder = null;
				boolean isChatMessage = (msgType != null && msgType.isChatMessage());
				if (isChatMessage) {
					queryBuilder = QueryBuilder.create(ChatContentMessage.class);
				} else {
					queryBuilder = QueryBuilder.create(ContentMessage.class);
				}
				// The duplicate check runs against the table of the class chosen above. A uuid
				// already present ends the save with no insert, so a repeated incoming message
				// yields null unless its id-based update succeeded.
				queryBuilder.columns(new String[]{"id"}).whereEquals("uuid", uuid);
				boolean exist = orm.queryCount(queryBuilder) > 0;
				if (exist) {
					return updated;
				}
				
				if (isChatMessage) {
					// The converted object replaces message, so the insert below stores the chat
					// subclass with its direction and status.
					ChatContentMessage chatMsg = ChatContentMessage.fromContentMessage(message);
					message = chatMsg;
					// Incoming messages start as Unacked, which getChatMessageCount counts and
					// markChatMessagesAsRead turns into Acked. Local messages start as Sending,
					// which changeSending2Fail can later turn into SendFail, unless content type 7
					// or a listed son type marks them SendSuccess at once.
					if (isFromServer) {
						chatMsg.setDirect(ChatMessageDirect.Receive);
						chatMsg.setStatus(ChatMessageStatus.Unacked);
					} else {
						chatMsg.setDirect(ChatMessageDirect.Send);
						chatMsg.setStatus((message.getContentType()  == MESSAGE_CONTENT_TYPE_PLAY ) ? ChatMessageStatus.SendSuccess : ChatMessageStatus.Sending);
						// A null son type keeps the status chosen on the line above.
						if (message.getContentSonType() != null && needSaveStore(message.getContentSonType())) {
							chatMsg.setStatus(ChatMessageStatus.SendSuccess);
						}
					}
				}
				
				// Command messages are checked only after the duplicate check and conversion, so
				// they are returned but never inserted, and their conversation is not touched.
				if (isCmdMsg(message.getContentType())) {
					return message;
				}

				// Only a positive insert result counts as success. The conversation is refreshed
				// for chat messages only, and only after the row exists.
				long ret = orm.insert(message);
				if (ret > 0) {
					updated = message;
					if (isChatMessage) {
						ConversationStore.saveOrUpdateConversation(context, message.getConversationId());
					}
				}
				return updated;
			} catch (Exception e) {
				Log.e(TAG, "Insert message failed, message=" + message.toString(), e);
				return updated;
			}
		}
		return null;
	}
	
	/**
	 * Content son types whose outgoing messages are stored as already sent.
	 */
	private static boolean needSaveStore(String contentSonType) {
		// Exact string matches only, so the caller must pass a non-null value.
		return 	contentSonType.equals("11007") ||
				contentSonType.equals("11006") ||
				contentSonType.equals("11005")||
				contentSonType.equals("11003") ||
				contentSonType.equals("11008")	||
				contentSonType.equals("11009")	;
	}
	
	/* content type 11 marks a command message, which is not stored */
	private static boolean isCmdMsg(int contentType) {
		return contentType == 11;
		
	}
	
	public static List<ContentMessage> getAllNotificationMessages(Context context) {
		return getAllNotificationMessages(context, null);
	}
	
	public static List<ContentMessage> getAllNotificationMessages(Context context, MessageType msgType) {
		return getNotificationMessages(context, msgType, null, 0);
	}
	
	/**
	 * Reads the general ContentMessage table, newest first. The timestamp is a strict less-than
	 * bound for paging: with a limit of 20, passing the last row's timestamp returns the next 20
	 * older rows. A limit of zero or less returns every match.
	 */
	public static List<ContentMessage> getNotificationMessages(Context context, MessageType msgType, String timestamp, int limit) {
		List<ContentMessage> result = new ArrayList<ContentMessage>();
		
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<ContentMessage> queryBuilder = QueryBuilder.create(ContentMessage.class);
		queryBuilder.appendOrderDescBy("timestamp");
		boolean hasWhereStatement = false;
		if (msgType != null) {
			hasWhereStatement = true;
			// This is the first possible condition, so no AND is needed.
			MessageStore.appendWhereEquals(queryBuilder, "messageType", msgType.getValue(), false);
		}
		if (timestamp != null) {
			// hasWhereStatement is true only when the type filter was added, so the AND goes in
			// only in that case.
			MessageStore.appendWhereLessThan(queryBuilder, "timestamp", timestamp, hasWhereStatement);
		}
		
		if (limit > 0) {
			queryBuilder.limit(0, limit);
		}
		
		List<ContentMessage> results = orm.query(queryBuilder);
		result.addAll(results);
		
		return result;
	}
	
	/**
	 * Returns every row of the chat table, newest first. A null type means no type filter, and
	 * there is no limit.
	 */
	public static List<ChatContentMessage> getAllChatMessages(Context context, MessageType msgType) {
		List<ChatContentMessage> result = new ArrayList<ChatContentMessage>();
		
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<ChatContentMessage> queryBuilder = QueryBuilder.create(ChatContentMessage.class);
		queryBuilder.appendOrderDescBy("timestamp");
		if (msgType != null) {
			MessageStore.appendWhereEquals(queryBuilder, "messageType", msgType.getValue(), false);
		}
		
		List<ChatContentMessage> results = orm.query(queryBuilder);
		result.addAll(results);
		
		return result;
	}
	
	/**
	 * 获取指定会话的聊天消息记录
	 * @param context
	 * @param conversationId
	 * @return
	 */
	public static List<ChatContentMessage> getChatMessages(Context context, String conversationId) {
		return getChatMessages(context, conversationId, null, 0);
	}
	
	public static List<ChatContentMessage> getChatMessages(Context context, String conversationId, String timestamp, int limit) {
		// A content type of 0 disables the content type filter.
		return getChatMessages(context, conversationId, 0, timestamp, limit);
	}
	
	/**
	 * Turns every Sending row in every conversation into SendFail and returns how many rows
	 * changed. Status is matched as the enum's toString text, the same form the update methods
	 * write.
	 */
	public static int changeSending2Fail(Context context) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		WhereBuilder whereBuilder = WhereBuilder.create(ChatContentMessage.class);
		whereBuilder.equals("status", ChatMessageStatus.Sending.toString());
		
		Map<String, Object> updateMap = new HashMap<String, Object>();
		updateMap.put("status", ChatMessageStatus.SendFail.toString());
		int ret = orm.update(whereBuilder, new ColumnsValue(updateMap), ConflictAlgorithm.Fail);
		
		return ret;
	}
	
	/**
	 * 获取指定会话的聊天消息记录
	 * @param context
	 * @param conversationId
	 * @param contentType
	 * @param timestamp
	 * @param limit
	 * @return
	 */
	public static List<ChatContentMessage> getChatMessages(Context context, String conversationId, int contentType, String timestamp, int limit) {
		// Conditions are chained in a fixed order (conversation, content type, timestamp), and
		// hasWhereStatement records whether the next one needs an AND. For conversation "c1",
		// content type 0, timestamp "t" and limit 1, the query is conversationId = c1 AND
		// timestamp < t AND contentSonType != 6002, newest first, one row.
		List<ChatContentMessage> result = new ArrayList<ChatContentMessage>();
		
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<ChatContentMessage> queryBuilder = QueryBuilder.create(ChatContentMessage.class);
		queryBuilder.appendOrderDescBy("timestamp");
		boolean hasWhereStatement = false;
		if (conversationId != null) {
			hasWhereStatement = true;
			MessageStore.appendWhereEquals(queryBuilder, "conversationId", conversationId, false);
		}
		
		if (contentType > 0) {
			MessageStore.appendWhereEquals(queryBuilder, "contentType", contentType, hasWhereStatement);
			hasWhereStatement = true;
		}
		
		if (timestamp != null) {
			MessageStore.appendWhereLessThan(queryBuilder, "timestamp", timestamp, hasWhereStatement);
			hasWhereStatement = true;
		}
		
		// a single-message fetch skips tip messages of content son type 6002
		if (limit > 0) {
			if (limit == 1) {
				// The tips helper always prefixes an AND, so it is used only after an earlier
				// condition. Otherwise plain whereNoEquals starts the where clause.
				if (hasWhereStatement) {
					MessageStore.appendWhereNoEqualsTips(queryBuilder, "contentSonType", 6002);
				} else {
					queryBuilder.whereNoEquals("contentSonType", 6002);
				}
			}
			// Offset is always 0. Older pages come from the timestamp bound, not from an offset.
			queryBuilder.limit(0, limit);
		}
		
		List<ChatContentMessage> results = orm.query(queryBuilder);
		result.addAll(results);
		
		return result;
	}
	
	/**
	 * A null or empty id array returns an empty list without opening the database. Results are
	 * sorted newest first, not in the order of the ids, and unknown ids are simply absent.
	 */
	public static List<ChatContentMessage> getChatMessagesByIds(Context context, Object... ids) {
		List<ChatContentMessage> result = new ArrayList<ChatContentMessage>();
		if (ids != null && ids.length > 0) {
			LiteOrm orm = DBManager.getInstance(context).getDb();
			QueryBuilder<ChatContentMessage> queryBuilder = QueryBuilder.create(ChatContentMessage.class);
			queryBuilder.whereIn("id", ids);
			queryBuilder.appendOrderDescBy("timestamp");
			
			List<ChatContentMessage> results = orm.query(queryBuilder);
			result.addAll(results);
		}
		
		return result;
	}
	
	/**
	 * Counts id rows. A null conversation counts across all conversations, and ignoreAcked limits
	 * the count to Unacked rows, as markChatMessagesAsRead leaves them.
	 */
	public static long getChatMessageCount(Context context, String conversationId, boolean ignoreAcked) {
		long count = 0;
		
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<?> queryBuilder = QueryBuilder.create(ChatContentMessage.class).columns(new String[]{"id"});
		boolean hasWhereStatement = false;
		if (conversationId != null) {
			hasWhereStatement = true;
			MessageStore.appendWhereEquals(queryBuilder, "conversationId", conversationId, false);
		}
		
		if (ignoreAcked) {
			MessageStore.appendWhereEquals(queryBuilder, "status", ChatMessageStatus.Unacked.toString(), hasWhereStatement);
		}
		
		count = orm.queryCount(queryBuilder);
		return count;
	}
	
	/**
	 * 获取指定聊天消息
	 * @param context
	 * @param messageId
	 * @return
	 */
	public static ChatContentMessage getChatMessage(Context context, String messageId) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		ChatContentMessage message = orm.queryById(messageId, ChatContentMessage.class);
		return message;
	}
	
	/**
	 * 删除指定聊天消息
	 * @param context
	 * @param messageId
	 */
	public static int deleteChatMessage(Context context, long messageId) {
		int ret = 0;
		// A non-positive id returns 0 without touching the database.
		if (messageId > 0) {
			LiteOrm orm = DBManager.getInstance(context).getDb();	
			WhereBuilder whereBuilder = WhereBuilder.create(ChatContentMessage.class);
			whereBuilder.equals("id", messageId);
			ret = orm.delete(whereBuilder);
		}
		return ret;
	}
	
	/**
	 * 获取指定聊天消息
	 * @param context
	 * @param orderId
	 * @param title
	 * @return
	 */
	public static ChatContentMessage getChatMessage(Context context, String orderId, String title) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		// Both LIKE patterns must match the ext text. For order id A1 the first pattern is
		// %"order_id":"A1"%. No order is set, so the first of several matches is whichever the
		// database returns first, and no match gives null.
		ArrayList<ChatContentMessage> messageList = orm.query(new QueryBuilder<ChatContentMessage>(ChatContentMessage.class)
				.where("ext LIKE ?","%\"order_id\":\""+orderId+"\"%").whereAppendAnd().whereAppend("ext LIKE ?", "%\"title\":\""+title+"\"%"));
		if(messageList != null && messageList.size() > 0){
			return messageList.get(0);
		}else {
			return null;
		}
	}
	
	/**
	 * 删除指定会话的所有聊天消息
	 * @param context
	 * @param conversationId, <code>null</code> means to delete all conversation
	 */
	public static int deleteChatMessages(Context context, String conversationId) {
		int ret = 0;
		LiteOrm orm = DBManager.getInstance(context).getDb();
		// A null or empty id clears the whole chat table and all Conversation rows, but the
		// returned count covers only the message rows.
		if (conversationId == null || conversationId.isEmpty()) {
			ret = orm.delete(ChatContentMessage.class);
			orm.delete(Conversation.class);
		} else {
			WhereBuilder whereBuilder = WhereBuilder.create(ChatContentMessage.class);
			whereBuilder.equals("conversationId", conversationId);		
			ret = orm.delete(whereBuilder);
		}
		return ret;
	}
	
	public static int updateChatMessage(Context context, long messageId, String uuid, ChatMessageStatus status) {
		// Null arguments leave those columns unchanged in the full overload.
		return updateChatMessage(context, messageId, uuid, status, null);
	}
	
	public static int updateChatMessage(Context context, long messageId, String uuid, ChatMessageStatus status, String content) {
		return updateChatMessage(context, messageId, uuid, status, content, null);
	}
	
	/**
	 * Only non-null arguments become columns to update. A non-positive id or all-null fields
	 * return 0 with no database call. Passing only SendSuccess, for example, updates just the
	 * status column of that one row.
	 */
	public static int updateChatMessage(Context context, long messageId, String uuid, ChatMessageStatus status, String content, String timestamp) {
		int ret = 0;
		if (messageId > 0) {
			LiteOrm orm = DBManager.getInstance(context).getDb();
			
			Map<String, Object> updateMap = new HashMap<String, Object>();
			if (uuid != null) {
				updateMap.put("uuid", uuid);
			}
			if (status != null) {
				updateMap.put("status", status.toString());
			}
			if (content != null) {
				updateMap.put("content", content);
			}
			if (timestamp != null) {
				updateMap.put("timestamp", timestamp);
			}
			
			if (! updateMap.isEmpty()) {
				WhereBuilder whereBuilder = WhereBuilder.create(ChatContentMessage.class);
				whereBuilder.equals("id", messageId);			
				ret = orm.update(whereBuilder, new ColumnsValue(updateMap), ConflictAlgorithm.Fail);
			}
		}
		return ret;
	}
	
	/**
	 * Returns -1 when nothing is written: a non-chat message type, or a uuid not in the table.
	 * Otherwise it writes the whole object and returns the ORM's result.
	 */
	public static int updateChatMessage(Context context, ChatContentMessage chatMessage) {
		int ret = -1;
		LiteOrm orm = DBManager.getInstance(context).getDb();
		MessageType msgType = chatMessage.getMessageType();
		String uuid = chatMessage.getUuid();
		
		QueryBuilder<?> queryBuilder = null;
		boolean isChatMessage = (msgType != null && msgType.isChatMessage());
		if (isChatMessage) {
			queryBuilder = QueryBuilder.create(ChatContentMessage.class);
		} else {
			queryBuilder = QueryBuilder.create(ContentMessage.class);
		}
		queryBuilder.columns(new String[]{"id"}).whereEquals("uuid", uuid);
		boolean exist = orm.queryCount(queryBuilder) > 0;
		if (exist && isChatMessage) {	
			ret = orm.update(chatMessage);
		}
		
		return ret;
	}
	
	/**
	 * 标记指定会话的聊天消息已读
	 * @param context
	 * @param conversationId
	 */
	public static int markChatMessagesAsRead(Context context, String conversationId) {
		// Turns Unacked rows of one conversation into Acked. Unlike deleteChatMessages, a null or
		// empty id does nothing and returns 0.
		int ret = 0;
		if (conversationId != null && !conversationId.isEmpty()) {
			LiteOrm orm = DBManager.getInstance(context).getDb();
			
			WhereBuilder whereBuilder = WhereBuilder.create(ChatContentMessage.class);
			whereBuilder.equals("conversationId", conversationId);
			whereBuilder.andEquals("status", ChatMessageStatus.Unacked.toString());
			
			Map<String, Object> updateMap = new HashMap<String, Object>();
			updateMap.put("status", ChatMessageStatus.Acked.toString());
			ret = orm.update(whereBuilder, new ColumnsValue(updateMap), ConflictAlgorithm.Fail);
		}
		
		return ret;
	}
	
	/**
	 * Callers pass false for the first condition and true afterwards, so an AND appears only
	 * between conditions. The builder is returned for chaining.
	 */
	private static QueryBuilder<?> appendWhereEquals(QueryBuilder<?> queryBuilder, 
			String field, Object value, boolean hasWhereStatement) {
		if (hasWhereStatement) {
			queryBuilder.whereAppendAnd();
		}
		queryBuilder.whereEquals(field, value);
			return queryBuilder;
	}
	
	private static QueryBuilder<?> appendWhereLessThan(QueryBuilder<?> queryBuilder, 
			String field, Object value, boolean hasWhereStatement) {
		if (hasWhereStatement) {
			queryBuilder.whereAppendAnd();
		}
		queryBuilder.whereLessThan(field, value);
		return queryBuilder;
	}
	
	/**
	 * Always prefixes AND, so the builder must already hold a condition.
	 */
	private static QueryBuilder<?> appendWhereNoEqualsTips(QueryBuilder<?> queryBuilder,final String columnName, final Object value) {
		queryBuilder.whereAppendAnd();
		queryBuilder.whereNoEquals(columnName, value);
		return queryBuilder;
	}
	
}
