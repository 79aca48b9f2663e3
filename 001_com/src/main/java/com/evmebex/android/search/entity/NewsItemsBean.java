package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the news section of a search result.
 */
public class NewsItemsBean implements Parcelable {
    private TagInfoBean taginfo;

    public TagInfoBean getTaginfo() {
        return taginfo;
    }

    public void setTaginfo(TagInfoBean taginfo) {
        this.taginfo = taginfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.taginfo, flags);
    }

    public NewsItemsBean() {
    }

    protected NewsItemsBean(Parcel in) {
        this.taginfo = in.readParcelable(TagInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsItemsBean> CREATOR = new Parcelable.Creator<NewsItemsBean>() {
        @Override
        public NewsItemsBean createFromParcel(Parcel source) {
            return new NewsItemsBean(source);
        }

        @Override
        public NewsItemsBean[] newArray(int size) {
            return new NewsItemsBean[size];
        }
    };
}
