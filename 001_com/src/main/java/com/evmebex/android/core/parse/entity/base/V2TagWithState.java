/*
 * Represents one conversation tag entry with its state: tag info, an integer type code, and an
 * optional group, chat message and serialized message. The type is stored as the raw int, and
 * getTagType and setTagType translate it to and from the TAGTYPE enum. Instances can cross a
 * Parcel, with writeToParcel and the Parcel constructor sharing one field order. Two entries count
 * as equal when their tag ids match, ignoring case.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.Serializable;

public class V2TagWithState implements Parcelable, Serializable {

	private static final long serialVersionUID = -6412808611890223152L;
	/**
	 * Each constant carries the int code stored in the type field. For example,
	 * setTagType(CHAT_ROOM) stores 30011, and getTagType maps 30011 back to CHAT_ROOM.
	 */
	public enum TAGTYPE {
		UNKNOWN(0), FAV(1), CLICKED(2), FRIENDS(30001), SELF_GROUP(30002), STRANGER(30003),
		SYSMSG(30007), PCONTART(30008), SELF_GROUPS(30004), OFFICIAL_SYS_MSGS(30005), OFFICIAL_MATCH_CENTER(30006),
		OFFICIAL_ACTIONS(30009), OFFICIAL_STRANGER_LIST(30010), CHAT_ROOM(30011), CONSULTINGRES(30012);

		private int sign = 0;

		private TAGTYPE(int enumNum) {
			this.sign = enumNum;
		}

		public int getEnumNum() {
			return this.sign;
		}
		// 30004 is also treated as SELF_GROUP; unmatched values fall back to UNKNOWN
		static TAGTYPE valueOf(int type) {
			// A constant added to TAGTYPE needs its own branch in this chain, because the lookup
			// does not read the codes stored in the constants.
			TAGTYPE tagType=UNKNOWN;
			if(type==0)
				tagType=TAGTYPE.UNKNOWN;
			else if(type==1)
				tagType= FAV;
			else if(type==2)
				tagType= CLICKED;
			else if(type==30001)
				tagType= FRIENDS;
			else if(type==30002)
				tagType= SELF_GROUP;
			else if(type==30003)
				tagType= STRANGER;
			else if(type==30004)
				tagType= SELF_GROUP;
			else if(type==30007)
				tagType= SYSMSG;
			else if(type==30008)
				tagType= PCONTART;
			else if(type==30005)
				tagType= OFFICIAL_SYS_MSGS;
			else if(type==30006)
				tagType= OFFICIAL_MATCH_CENTER;
			else if(type==30009)
				tagType= OFFICIAL_ACTIONS;
			else if(type==30010)
				tagType= OFFICIAL_STRANGER_LIST;
			else if(type==30011)
				tagType= CHAT_ROOM;
			else if(type==30012)
				tagType= CONSULTINGRES;
			return tagType;
		}
	}

	private V2Tags taginfo;
	private int type;
	private V2GroupInfo groupinfo;
	private ChatContentMessage chatContentMessage;
	private SeriMessage message;

	public TAGTYPE getTagType() {
		// Derived from the stored int on each call, so a raw code passed to setType and the result
		// of getTagType agree without any extra state.
		return TAGTYPE.valueOf(type);
	}

	public void setTagType(TAGTYPE tagtype) {
		type = tagtype.getEnumNum();
	}

	public V2Tags getTaginfo() {
		return taginfo;
	}

	public void setTaginfo(V2Tags taginfo) {
		this.taginfo = taginfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public V2GroupInfo getGroupinfo() {
		return groupinfo;
	}

	public void setGroupinfo(V2GroupInfo groupinfo) {
		this.groupinfo = groupinfo;
	}

	public ChatContentMessage getChatContentMessage() {
		return chatContentMessage;
	}

	public void setChatContentMessage(ChatContentMessage chatContentMessage) {
		this.chatContentMessage = chatContentMessage;
	}

	public SeriMessage getMessage() {
		return message;
	}

	public void setMessage(SeriMessage message) {
		this.message = message;
	}

	/**
	 * Same effect as setMessage(null).
	 */
	public void setMessageNull() {
		this.message = null;
	}

	@Override
	public boolean equals(Object o) {
		// Both entries need a non-null taginfo with a non-null getId(), or this throws
		// NullPointerException; ids such as ABC and abc count as equal. Any other object falls
		// back to Object.equals, which compares identity.
		if (o instanceof V2TagWithState) {
			return this.taginfo.getId().equalsIgnoreCase(((V2TagWithState) o).getTaginfo().getId());
		} return super.equals(o);
	}

	@Override
	public String toString() {
		return "V2TagWithState{" +
				"taginfo=" + taginfo +
				", type=" + type +
				", groupinfo=" + groupinfo +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.taginfo, flags);
		dest.writeInt(this.type);
		dest.writeSerializable(this.groupinfo);
		dest.writeSerializable(this.chatContentMessage);
		dest.writeSerializable(this.message);
	}

	public V2TagWithState() {
	}

	protected V2TagWithState(Parcel in) {
		// Read order taginfo, type, groupinfo, chatContentMessage, message must match writeToParcel.
		this.taginfo = in.readParcelable(V2Tags.class.getClassLoader());
		this.type = in.readInt();
		this.groupinfo = (V2GroupInfo) in.readSerializable();
		this.chatContentMessage = (ChatContentMessage) in.readSerializable();
		this.message = (SeriMessage) in.readSerializable();
	}

	public static final Creator<V2TagWithState> CREATOR = new Creator<V2TagWithState>() {
		@Override
		public V2TagWithState createFromParcel(Parcel source) {
			return new V2TagWithState(source);
		}

		@Override
		public V2TagWithState[] newArray(int size) {
			return new V2TagWithState[size];
		}
	};
}
