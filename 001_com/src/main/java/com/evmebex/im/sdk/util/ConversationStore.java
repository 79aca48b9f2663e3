/*
 * Keeps conversation records in the LiteOrm database that DBManager provides, keyed by the id
 * column and ordered by a timestamp. Most public methods take a raw id, build a Conversation with
 * Conversation.parse and hand it to a private overload that works on that object's id;
 * getConversation instead looks the raw id up directly. Loaded rows are passed through
 * parse(context) before they are returned. Deleting can also clear the conversation's chat
 * messages through MessageStore.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;

import com.evmebex.im.sdk.DBManager;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConversationStore {
	
	public static boolean exists(Context context, String id) {
		Conversation conv = Conversation.parse(context, id);
		return exists(context, conv);
	}
	
	/**
	 * Counts matching rows instead of loading one, and selects only the id column; any count above
	 * zero means the conversation exists.
	 */
	private static boolean exists(Context context, Conversation conv) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<Conversation> qb = QueryBuilder.create(Conversation.class);
		qb.columns(new String[]{"id"});
		qb.whereEquals("id", conv.getId());
		long count = orm.queryCount(qb);
		return count > 0;
	}
	
	public static Conversation saveOrUpdateConversation(Context context, String id) {
		Conversation conv = Conversation.parse(context, id);
		return saveOrUpdateConversation(context, conv);
	}
	
	/**
	 * If a row already exists, only its timestamp is set to the current epoch milliseconds and the
	 * stored object is returned, so the passed-in conversation's other fields are not written.
	 * Otherwise the passed object is inserted with that timestamp.
	 */
	private static Conversation saveOrUpdateConversation(Context context, Conversation conv) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		Conversation old = getConversation(context, conv.getId());
		if (old != null) {
			old.setTimestamp(String.valueOf(System.currentTimeMillis()));
			orm.update(old);
			conv = old;
		} else {
			conv.setTimestamp(String.valueOf(System.currentTimeMillis()));
			orm.insert(conv);
		}
		return conv;
	}
	
	public static Conversation getConversation(Context context, String id) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		Conversation conv = orm.queryById(id, Conversation.class);
		if (conv != null) {
			conv.parse(context);
		}
		return conv;
	}
	
	public static List<Conversation> getConversations(Context context, MessageType type) {
		List<Conversation> list = new ArrayList<>();
		LiteOrm orm = DBManager.getInstance(context).getDb();
		QueryBuilder<Conversation> qb = QueryBuilder.create(Conversation.class);
		qb.appendOrderDescBy("timestamp");
		// A null type skips the filter, so conversations of every type are returned, newest first.
		if (type != null) {
			qb.whereEquals("type", type.getValue());
		}
		list.addAll(orm.query(qb));
		for (Conversation conv : list) {
			conv.parse(context);
		}
		return list;
	} 
	
	public static int deleteConversation(Context context, String id) {
		return deleteConversation(context, id, false);
	}
	
	public static int deleteConversation(Context context, String id, boolean deleteMessages) {
		Conversation conv = Conversation.parse(context, id);
		return deleteConversation(context, conv, deleteMessages);
	}
	
	private static int deleteConversation(Context context, Conversation conv, boolean deleteMessages) {
		LiteOrm orm = DBManager.getInstance(context).getDb();
		WhereBuilder wb = WhereBuilder.create(Conversation.class);
		wb.equals("id", conv.getId());
		int count = orm.delete(wb);
		if (deleteMessages) {
			MessageStore.deleteChatMessages(context, conv.getId());
		}
		return count;
	}

}
