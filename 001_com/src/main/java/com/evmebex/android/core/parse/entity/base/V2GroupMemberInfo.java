/*
 * Holds one group member's user record, group nickname and role type, and can travel both by Java
 * serialization and as an Android Parcel. writeToParcel writes userinfo, then group_nickname, then
 * role_type. The protected constructor reads them back in that same order, and CREATOR calls that
 * constructor to rebuild the object.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class V2GroupMemberInfo implements Serializable, Parcelable {
	private V2UserInfo userinfo;
	private String group_nickname;
	/**
	 * Starts at -1, so a member whose role was never set differs from role 0, and a parcel round
	 * trip keeps the -1.
	 */
	private int role_type = -1;

	public String getGroup_nickname() {
		return group_nickname;
	}

	public int getRole_type() {
		return role_type;
	}

	public V2UserInfo getUserinfo() {
		return userinfo;
	}

	public void setGroup_nickname(String group_nickname) {
		this.group_nickname = group_nickname;
	}

	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}

	public void setUserinfo(V2UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	@Override
	public String toString() {
		return "V2GroupMemberInfo{"
				+ "userinfo=" + userinfo
				+ ", group_nickname='" + group_nickname + '\''
				+ ", role_type=" + role_type
				+ '}';
	}

	public V2GroupMemberInfo() {
	}

	protected V2GroupMemberInfo(Parcel in) {
		// Read order userinfo, group_nickname, role_type must match writeToParcel.
		userinfo = (V2UserInfo) in.readSerializable();
		group_nickname = in.readString();
		role_type = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(userinfo);
		dest.writeString(group_nickname);
		dest.writeInt(role_type);
	}

	public static final Creator<V2GroupMemberInfo> CREATOR = new Creator<V2GroupMemberInfo>() {
		@Override
		public V2GroupMemberInfo createFromParcel(Parcel source) {
			return new V2GroupMemberInfo(source);
		}

		@Override
		public V2GroupMemberInfo[] newArray(int size) {
			return new V2GroupMemberInfo[size];
		}
	};
}
