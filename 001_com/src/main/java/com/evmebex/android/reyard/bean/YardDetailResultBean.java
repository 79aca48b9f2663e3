/*
 * Wraps the single yard detail returned for a detail query and parcels it as a nested Parcelable.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查看园区详情结果对象
 */
public class YardDetailResultBean implements Parcelable {

	/**
	 * 返回的园区详情
	 */
	private MyFocusonYardBean yard_detail;

	public YardDetailResultBean() {
	}

	public MyFocusonYardBean getYard_detail() {
		return yard_detail;
	}

	public void setYard_detail(MyFocusonYardBean yard_detail) {
		this.yard_detail = yard_detail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name before the bean's own fields, so the reader can
		// find MyFocusonYardBean.CREATOR. A null detail is written as a null marker and reads back
		// as null.
		dest.writeParcelable(this.yard_detail, flags);
	}

	protected YardDetailResultBean(Parcel in) {
		this.yard_detail = in.readParcelable(MyFocusonYardBean.class.getClassLoader());
	}

	public static final Parcelable.Creator<YardDetailResultBean> CREATOR = new Parcelable.Creator<YardDetailResultBean>() {
		@Override
		public YardDetailResultBean createFromParcel(Parcel source) {
			return new YardDetailResultBean(source);
		}

		@Override
		public YardDetailResultBean[] newArray(int size) {
			return new YardDetailResultBean[size];
		}
	};
}
