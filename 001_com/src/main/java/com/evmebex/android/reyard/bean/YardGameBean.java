/*
 * Represents one game with its id, name, follow mark and mark time, plus the list of yards under
 * it. It parcels the four strings and then the yard list. The nested MyFocusonYardBean entries
 * bring their own child yards and topics with them, so one YardGameBean can carry a whole tree.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 游戏园区
 */
public class YardGameBean implements Parcelable {

	/**
	 * 游戏ID
	 */
	private String game_id;
	/**
	 * 游戏名字
	 */
	private String game_name;
	/**
	 * 关注标记
	 */
	private String game_mark;
	/**
	 * 关注的时间戳
	 */
	private String game_mark_time;
	/**
	 * 游戏下的园区列表
	 */
	private ArrayList<MyFocusonYardBean> game_yards;

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public ArrayList<MyFocusonYardBean> getGame_yards() {
		return game_yards;
	}

	public void setGame_yards(ArrayList<MyFocusonYardBean> game_yards) {
		this.game_yards = game_yards;
	}

	public String getGame_mark_time() {
		return game_mark_time;
	}

	public void setGame_mark_time(String game_mark_time) {
		this.game_mark_time = game_mark_time;
	}

	/**
	 * Returns the follow mark as a String, unlike the int yard_mark in MyFocusonYardBean, so
	 * comparing the two needs a conversion.
	 */
	public String getGame_mark() {
		return game_mark;
	}

	public void setGame_mark(String game_mark) {
		this.game_mark = game_mark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.game_id);
		dest.writeString(this.game_name);
		dest.writeString(this.game_mark);
		dest.writeString(this.game_mark_time);
		// The yard list is written last and read last; each entry is written by
		// MyFocusonYardBean.writeToParcel.
		dest.writeTypedList(this.game_yards);
	}

	public static final Parcelable.Creator<YardGameBean> CREATOR = new Parcelable.Creator<YardGameBean>() {
		@Override
		public YardGameBean createFromParcel(Parcel source) {
			return new YardGameBean(source);
		}

		@Override
		public YardGameBean[] newArray(int size) {
			return new YardGameBean[size];
		}
	};

	/**
	 * Leaves game_yards null until it is set.
	 */
	public YardGameBean() {

	}

	protected YardGameBean(Parcel in) {
		this.game_id = in.readString();
		this.game_name = in.readString();
		this.game_mark = in.readString();
		this.game_mark_time = in.readString();
		// The yard list is read with MyFocusonYardBean.CREATOR, and a list written as null stays
		// null.
		this.game_yards = in.createTypedArrayList(MyFocusonYardBean.CREATOR);
	}

}
