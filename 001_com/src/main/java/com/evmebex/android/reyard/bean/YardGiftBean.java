/*
 * Describes one gift through seven String fields: id, type, name, key, time, a display form of the
 * time, and a description. Gson maps each field from the JSON key named in its SerializedName, and
 * the same seven values are parcelled in declaration order so that the Parcel constructor can read
 * them back one for one.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YardGiftBean implements Parcelable {
	/**
	 * Each SerializedName repeats its field name, so renaming a Java field keeps the JSON mapping
	 * as long as the annotation value stays the same.
	 */
	@SerializedName("gift_id")
	private String gift_id;
	@SerializedName("gift_type")
	private String gift_type;
	@SerializedName("gift_name")
	private String gift_name;
	@SerializedName("gift_key")
	private String gift_key;
	@SerializedName("gift_time")
	private String gift_time;
	@SerializedName("gift_time_view")
	private String gift_time_view;
	@SerializedName("gift_desc")
	private String gift_desc;

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getGift_type() {
		return gift_type;
	}

	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getGift_key() {
		return gift_key;
	}

	public void setGift_key(String gift_key) {
		this.gift_key = gift_key;
	}

	public String getGift_time() {
		return gift_time;
	}

	public void setGift_time(String gift_time) {
		this.gift_time = gift_time;
	}

	public String getGift_time_view() {
		return gift_time_view;
	}

	public void setGift_time_view(String gift_time_view) {
		this.gift_time_view = gift_time_view;
	}

	public String getGift_desc() {
		return gift_desc;
	}

	public void setGift_desc(String gift_desc) {
		this.gift_desc = gift_desc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All seven values are untagged Strings, so a read in the wrong position still succeeds
		// and just fills the wrong field; for example, swapping the gift_key and gift_time reads
		// would show the key as the time.
		dest.writeString(this.gift_id);
		dest.writeString(this.gift_type);
		dest.writeString(this.gift_name);
		dest.writeString(this.gift_key);
		dest.writeString(this.gift_time);
		dest.writeString(this.gift_time_view);
		dest.writeString(this.gift_desc);
	}

	/**
	 * Gson can use this no-argument constructor when it builds beans from JSON.
	 */
	public YardGiftBean() {

	}

	protected YardGiftBean(Parcel in) {
		this.gift_id = in.readString();
		this.gift_type = in.readString();
		this.gift_name = in.readString();
		this.gift_key = in.readString();
		this.gift_time = in.readString();
		this.gift_time_view = in.readString();
		this.gift_desc = in.readString();
	}

	public static final Parcelable.Creator<YardGiftBean> CREATOR = new Parcelable.Creator<YardGiftBean>() {
		@Override
		public YardGiftBean createFromParcel(Parcel source) {
			return new YardGiftBean(source);
		}

		@Override
		public YardGiftBean[] newArray(int size) {
			return new YardGiftBean[size];
		}
	};
}
