/*
 * Holds a timestamp and one list of YardItemBean and parcels both, timestamp first, with the
 * Parcel constructor reading them back in that order.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 约收藏
 */
public class YardCollectBean implements Parcelable {

	private String timestamp;
	private ArrayList<YardItemBean> list;
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public ArrayList<YardItemBean> getList() {
		return list;
	}

	/**
	 * No setList exists; this setter assigns the same field that getList returns and writeToParcel
	 * sends.
	 */
	public void setGame_list(ArrayList<YardItemBean> list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.timestamp);
		dest.writeTypedList(this.list);
	}

	public static final Parcelable.Creator<YardCollectBean> CREATOR = new Parcelable.Creator<YardCollectBean>() {
		@Override
		public YardCollectBean createFromParcel(Parcel source) {
			return new YardCollectBean(source);
		}

		@Override
		public YardCollectBean[] newArray(int size) {
			return new YardCollectBean[size];
		}
	};

	public YardCollectBean() {
		
	}

	protected YardCollectBean(Parcel in) {
		this.timestamp = in.readString();
		// A list that was written out empty comes back as an empty ArrayList, and a null one comes
		// back as null.
		this.list = in.createTypedArrayList(YardItemBean.CREATOR);
	}
}
