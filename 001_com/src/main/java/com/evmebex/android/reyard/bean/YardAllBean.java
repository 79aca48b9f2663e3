/*
 * Bundles the two lists of the all-yards data: game entries, each holding its own yards, and the
 * yards the user follows. It parcels them in that order. No public constructor is declared, so
 * instances come from the CREATOR or from code with protected or package access.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class YardAllBean implements Parcelable {

	private ArrayList<YardGameBean> game_yard_list;
	private ArrayList<MyFocusonYardBean> my_yard_list;

	protected YardAllBean(Parcel in) {
		// game_yard_list must be read before my_yard_list to match writeToParcel, and either list
		// comes back null if it was written as null.
		this.game_yard_list = in.createTypedArrayList(YardGameBean.CREATOR);
		this.my_yard_list = in.createTypedArrayList(MyFocusonYardBean.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.game_yard_list);
		dest.writeTypedList(this.my_yard_list);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<YardAllBean> CREATOR = new Parcelable.Creator<YardAllBean>() {
		@Override
		public YardAllBean createFromParcel(Parcel source) {
			return new YardAllBean(source);
		}

		@Override
		public YardAllBean[] newArray(int size) {
			return new YardAllBean[size];
		}
	};

	public ArrayList<YardGameBean> getGame_yard_list() {
		return game_yard_list;
	}

	public void setGame_yard_list(ArrayList<YardGameBean> game_yard_list) {
		this.game_yard_list = game_yard_list;
	}

	public ArrayList<MyFocusonYardBean> getMy_yard_list() {
		return my_yard_list;
	}

	public void setMy_yard_list(ArrayList<MyFocusonYardBean> my_yard_list) {
		this.my_yard_list = my_yard_list;
	}
}
