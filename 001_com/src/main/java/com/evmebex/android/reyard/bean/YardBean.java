/*
 * Holds a timestamp and a tip string, two lists of YardItemBean, a list of YardFeedRecBean and a
 * top-three topic list. All six values travel through a Parcel, with writeToParcel and the Parcel
 * constructor acting as mirror images and the CREATOR sending every incoming Parcel to that
 * constructor.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class YardBean implements Parcelable {

	/**
	 * Kept as a String and parcelled unchanged; nothing here parses it.
	 */
	private String timestamp;
	
	private String tip;
	
	/**
	 * Both item lists have the same element type, so swapping their read order would still succeed
	 * but would put each list into the other's field.
	 */
	private ArrayList<YardItemBean> game_list;
	private ArrayList<YardItemBean> feed_list;
	private ArrayList<YardFeedRecBean> feed_rec;
	private List<TopTopicBean> top_three;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}



	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public ArrayList<YardItemBean> getGame_list() {
		return game_list;
	}

	public void setGame_list(ArrayList<YardItemBean> game_list) {
		this.game_list = game_list;
	}

	public ArrayList<YardItemBean> getFeed_list() {
		return feed_list;
	}

	public void setFeed_list(ArrayList<YardItemBean> feed_list) {
		this.feed_list = feed_list;
	}

	public ArrayList<YardFeedRecBean> getFeed_rec() {
		return feed_rec;
	}

	public void setFeed_rec(ArrayList<YardFeedRecBean> feed_rec) {
		this.feed_rec = feed_rec;
	}

	public List<TopTopicBean> getTop_three() {
		return top_three;
	}

	public void setTop_three(List<TopTopicBean> top_three) {
		this.top_three = top_three;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is timestamp, tip, game_list, feed_list, feed_rec, top_three. The Parcel
		// constructor reads these six in the same order, and changing one side shifts every later field.
		dest.writeString(this.timestamp);
		dest.writeString(this.tip);
		// game_list and feed_list use YardItemBean. A null list is written as length -1 and read back as null.
		dest.writeTypedList(this.game_list);
		dest.writeTypedList(this.feed_list);
		dest.writeTypedList(this.feed_rec);
		dest.writeTypedList(this.top_three);
	}

	public static final Parcelable.Creator<YardBean> CREATOR = new Parcelable.Creator<YardBean>() {
		@Override
		public YardBean createFromParcel(Parcel source) {
			return new YardBean(source);
		}

		@Override
		public YardBean[] newArray(int size) {
			return new YardBean[size];
		}
	};

	/**
	 * The empty constructor leaves every list null rather than empty, so code reading a bean built
	 * this way has to handle null lists.
	 */
	public YardBean() {

	}

	protected YardBean(Parcel in) {
		this.timestamp = in.readString();
		this.tip = in.readString();
		this.game_list = in.createTypedArrayList(YardItemBean.CREATOR);
		this.feed_list = in.createTypedArrayList(YardItemBean.CREATOR);
		this.feed_rec = in.createTypedArrayList(YardFeedRecBean.CREATOR);
		// Each createTypedArrayList call consumes the length and the elements written by the
		// matching writeTypedList call.
		this.top_three = in.createTypedArrayList(TopTopicBean.CREATOR);
	}

}
