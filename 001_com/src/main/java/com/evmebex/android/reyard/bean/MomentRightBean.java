/*
 * Carries three integer permission values, for reading, commenting and posting, and parcels them
 * as three untagged ints. The Parcel constructor and writeToParcel must keep the same order (read,
 * comment, create), because swapping two of them would quietly put one right into another's field.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentRightBean implements Parcelable {
	/**
	 * 读取权限
	 */
	private int read_right;
	/**
	 * 评论权限
	 */
	private int comment_right;
	/**
	 * 发帖权限
	 */
	private int create_right;

	public MomentRightBean() {
	}

	protected MomentRightBean(Parcel in) {
		this.read_right = in.readInt();
		this.comment_right = in.readInt();
		this.create_right = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.read_right);
		dest.writeInt(this.comment_right);
		dest.writeInt(this.create_right);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The CREATOR rebuilds a bean through the protected Parcel constructor and sizes the arrays
	 * that Parcel array reads need.
	 */
	public static final Parcelable.Creator<MomentRightBean> CREATOR = new Parcelable.Creator<MomentRightBean>() {
		@Override
		public MomentRightBean createFromParcel(Parcel source) {
			return new MomentRightBean(source);
		}

		@Override
		public MomentRightBean[] newArray(int size) {
			return new MomentRightBean[size];
		}
	};

	public int getRead_right() {
		return read_right;
	}

	public void setRead_right(int read_right) {
		this.read_right = read_right;
	}

	public int getComment_right() {
		return comment_right;
	}

	public void setComment_right(int comment_right) {
		this.comment_right = comment_right;
	}

	public int getCreate_right() {
		return create_right;
	}

	public void setCreate_right(int create_right) {
		this.create_right = create_right;
	}


}
