/*
 * Holds one content message in two forms at once. In the wire form it is a JSON object with short
 * keys, and its body travels as the serialized Payload string under P. In the stored form,
 * content, ext, contentType and contentSonType are columns of their own, while payload and
 * payloadStr are not stored. setPayloadStr and setPayload fill the content fields from the
 * payload, and getPayloadStr or getPayload rebuild the payload from those fields when none is
 * held. Parsed views of content and ext are cached and reset when their source changes.
 */
package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.util.IMUtil;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("ContentMessage")
public class ContentMessage implements Serializable {

	private static final long serialVersionUID = -3638265096484261158L;

	/**
	 * Local row id assigned by the database. Its accessors are excluded from serialization, so it
	 * never appears in the JSON form.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private long id;

	@JSONField(name = "U")
	private String uuid;

	@JSONField(name = "S")
	private long senderId;

	@JSONField(name = "R")
	private long receiverId;

	@JSONField(name = "T")
	private String conversationId;
	
	@JSONField(name = "ro")
	private String role;

	@JSONField(name = "MT")
	@Column("messageType")
	private int messageTypeValue;

	@JSONField(name = "PT")
	@Column("payloadType")
	private int payloadTypeValue = PayloadType.JSON.getValue();

	@JSONField(name = "CT")
	@Column("timestamp")
	private String timestampStr;

	@JSONField(name = "P")
	@Ignore
	private String payloadStr;

	@Ignore
	protected Payload payload;

	@Ignore
	private boolean offline;

	/**
	 * These content fields are persisted as columns but excluded from JSON through their getters,
	 * so on the wire they appear only inside the P string.
	 */
	private int contentType;

	private String content;

	/** 内容子类型标识，用于应用区分不同的消息逻辑 */
	private String contentSonType;

	private String ext;

	@Ignore
	private Object contentObject;

	@Ignore
	private JSONObject extJSON;

	@JSONField(serialize = false)
	public long getId() {
		return id;
	}

	@JSONField(serialize = false)
	public void setId(long id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	public String getConversationId() {
		return conversationId;
	}
	
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setConversationId(String conversationId) {
		// Public-channel ids are rewritten so that the third part is 0. For example, "P:7:42"
		// becomes "P:7:0", where P is the public type's value, so all such ids with the same first
		// number map to one conversation. Ids that are not exactly three colon-separated parts, or
		// that are of another type, are kept as given.
		if (conversationId != null && !conversationId.isEmpty()) {
			String[] sms = conversationId.split(":");
			if (sms.length == 3) {
				int convType = IMUtil.parseInt(sms[0]);
				long id1 = IMUtil.parseLong(sms[1]);
				long id2 = IMUtil.parseLong(sms[2]);
				
				// 公共频道 - 修正会话ID
				if (convType == MessageType.Public.getValue() && id2 != 0) {
					// The id is rebuilt from the parsed numbers, not copied from the original
					// text.
					conversationId = convType + ":" + id1 + ":" + "0";	
				}
			}
		}
		
		this.conversationId = conversationId;
	}

	public int getMessageTypeValue() {
		return messageTypeValue;
	}

	public void setMessageTypeValue(int messageTypeValue) {
		this.messageTypeValue = messageTypeValue;
	}

	@JSONField(serialize = false)
	public MessageType getMessageType() {
		return MessageType.fromValue(messageTypeValue);
	}

	@JSONField(serialize = false)
	public void setMessageType(MessageType messageType) {
		messageTypeValue = (messageType == null ? MessageType.Unknown
				: messageType).getValue();
	}

	public int getPayloadTypeValue() {
		return payloadTypeValue;
	}

	public void setPayloadTypeValue(int payloadTypeValue) {
		this.payloadTypeValue = payloadTypeValue;
	}

	@JSONField(serialize = false)
	public PayloadType getPayloadType() {
		return PayloadType.fromValue(payloadTypeValue);
	}

	@JSONField(serialize = false)
	public void setPayloadType(PayloadType payloadType) {
		payloadTypeValue = (payloadType == null ? PayloadType.JSON
				: payloadType).getValue();
	}

	public String getPayloadStr() {
		// The payload is rebuilt only when none is held. After setContent or setExt on a message
		// that already has a payload, the returned string still reflects the old payload.
		if (payload == null) {
			buildPayload();
		}

		return payloadStr;
	}

	public void setPayloadStr(String payloadStr) {
		this.payloadStr = payloadStr;
		
		try {
			// If the string fails to parse, payload is null and the finally block then clears
			// content, ext, contentType and contentSonType, so those fields always match the
			// payload just set.
			payload = JSON.parseObject(payloadStr, Payload.class);
		} catch (Exception e) {
			payload = null;
			e.printStackTrace();
		} finally {
			fillFromPayload();
		}
	}

	@JSONField(serialize = false)
	public Payload getPayload() {
		if (payload == null) {
			buildPayload();
		}

		return payload;
	}

	@JSONField(serialize = false)
	public void setPayload(Payload payload) {
		// Accepts null, which clears both payload forms and all content fields.
		this.payload = payload;
		payloadStr = (payload == null) ? null : JSON.toJSONString(payload);
		fillFromPayload();
	}

	public String getTimestampStr() {
		return timestampStr;
	}

	public void setTimestampStr(String timestampStr) {
		this.timestampStr = timestampStr;
	}

	@JSONField(serialize = false)
	public long getTimestamp() {
		// A missing or empty timestamp reads as 0; otherwise the text is parsed by
		// IMUtil.parseLong.
		return (timestampStr == null || timestampStr.isEmpty()) ? 0 : IMUtil
				.parseLong(timestampStr);
	}

	@JSONField(serialize = false)
	public void setTimestamp(long timestamp) {
		this.timestampStr = String.valueOf(timestamp);
	}

	@JSONField(serialize = false)
	public boolean isOffline() {
		return offline;
	}

	@JSONField(serialize = false)
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	@JSONField(serialize = false)
	public int getContentType() {
		return contentType;
	}

	@JSONField(serialize = false)
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	@JSONField(serialize = false)
	public String getContent() {
		return content;
	}

	@JSONField(serialize = false)
	public void setContent(String content) {
		// Only the parsed cache is cleared; payload and payloadStr are left unchanged.
		this.content = content;
		this.contentObject = null;
	}

	@JSONField(serialize = false)
	public String getContentSonType() {
		return contentSonType;
	}

	@JSONField(serialize = false)
	public void setContentSonType(String contentSonType) {
		this.contentSonType = contentSonType;
	}

	@JSONField(serialize = false)
	public <T> T getContentObject(Class<T> clazz) {
		T obj = null;
		if (content != null) {
			if (this.contentObject != null
					&& this.contentObject.getClass() == clazz) {
				obj = (T) contentObject;
			} else {
				try {
					obj = JSON.parseObject(content, clazz);
				} catch (Throwable e) {
				}
			}
		}

		this.contentObject = obj;

		return obj;
	}

	@JSONField(serialize = false)
	public String getExt() {
		return ext;
	}

	@JSONField(serialize = false)
	public void setExt(String ext) {
		this.ext = ext;
		// Reparsing keeps extJSON in step with the new text. Like setContent, this does not update
		// the payload.
		parseExt();
	}

	private void parseExt() {
		if (ext == null) {
			extJSON = null;
		} else {
			try {
				extJSON = JSON.parseObject(ext);
			} catch (Throwable e) {
				extJSON = null;
			}
		}
	}

	@JSONField(serialize = false)
	public boolean isChatMessage() {
		return false;
	}

	/**
	 * Copies the four content fields out of the payload, or resets them to null and 0 when there
	 * is none. It then drops the content cache and reparses ext.
	 */
	protected void fillFromPayload() {
		if (payload == null) {
			content = null;
			ext = null;
			contentType = 0;
			contentSonType = null;
		} else {
			content = payload.getContent();
			ext = payload.getExt();
			contentType = payload.getContentType();
			contentSonType = payload.getContentSonType();
		}

		contentObject = null;
		parseExt();
	}

	private void buildPayload() {
		// A payload exists only for a positive contentType with non-null content. Otherwise both
		// payload forms become null, so getPayload returns null.
		if (contentType <= 0 || content == null) {
			payload = null;
			payloadStr = null;
		} else {
			payload = new Payload();
			payload.setContent(content);
			payload.setExt(ext);
			payload.setContentSonType(contentSonType);
			payload.setContentType(contentType);
			payloadStr = JSON.toJSONString(payload);
		}
	}

	/** Call it after changing payload object maunally */
	public void afterPayloadChanged() {
		// Serializing first and then refilling keeps payloadStr, content, ext and both types
		// consistent with edits made directly on the object returned by getPayload.
		payloadStr = (payload == null) ? null : JSON.toJSONString(payload);

		fillFromPayload();
	}

	@JSONField(serialize = false)
	public String getExtValue(String key) {
		return getExtValue(key, null);
	}

	@JSONField(serialize = false)
	public String getExtValue(String key, String defaultValue) {
		// Parses lazily when ext text exists but no parsed form is held.
		if (extJSON == null && ext != null && !ext.isEmpty()) {
			parseExt();
		}

		String value = defaultValue;
		if (extJSON != null) {
			// This single-pass loop only allows early exit. A missing key or a null value keeps
			// defaultValue; any other value becomes its String.valueOf text, so a number 3 gives
			// "3".
			do {
				if (!extJSON.containsKey(key)) {
					break;
				}

				Object obj = extJSON.get(key);
				if (obj == null) {
					break;
				}

				value = String.valueOf(obj);

			} while (false);
		}

		return value;
	}

	public String string() {
		// Serialization goes through the getters, so the output carries the short wire keys and
		// the lazily built P string rather than the stored content columns.
		return JSON.toJSONString(this);
	}

	/** 消息负载 */
	public static class Payload implements Serializable {

		private static final long serialVersionUID = 4956275762675265333L;

		/** 内容类型 */
		@JSONField(name = "CTT")
		private int contentType;

		/** 内容子类型标识，用于应用区分不同的消息逻辑 */
		@JSONField(name = "ST")
		private String contentSonType;

		/** 文本正文 */
		@JSONField(name = "M")
		private String content;

		/**
		 * Not serialized because its accessors are excluded. getContentForSend falls back to
		 * content while this is null.
		 */
		private String contentForSend;

		/** 扩展文本正文 */
		@JSONField(name = "EXT")
		private String ext;

		public String getContentSonType() {
			return contentSonType;
		}

		public void setContentSonType(String contentSonType) {
			this.contentSonType = contentSonType;
		}

		public int getContentType() {
			return contentType;
		}

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@JSONField(serialize = false)
		public String getContentForSend() {
			return contentForSend == null ? content : contentForSend;
		}

		@JSONField(serialize = false)
		public void setContentForSend(String contentForSend) {
			this.contentForSend = contentForSend;
		}

		public String getExt() {
			return ext;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}
	}

}
