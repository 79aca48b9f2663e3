/*
 * Holds a digest string and a list of recommendation entries, and can be passed between Android
 * components as a Parcelable.
 */
package com.evmebex.android.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendJson implements Parcelable{

    private String digest;

    private List<DBRecommend> items;

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public List<DBRecommend> getItems() {
        return items;
    }

    public void setItems(List<DBRecommend> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.digest);
        // writeTypedList writes each entry through its own writeToParcel. The constructor must
        // read the digest first and then rebuild the list with DBRecommend.CREATOR, and a null
        // list comes back as null.
        dest.writeTypedList(this.items);
    }

    public RecommendJson() {
    }

    protected RecommendJson(Parcel in) {
        this.digest = in.readString();
        this.items = in.createTypedArrayList(DBRecommend.CREATOR);
    }

    public static final Parcelable.Creator<RecommendJson> CREATOR = new Parcelable.Creator<RecommendJson>() {
        @Override
        public RecommendJson createFromParcel(Parcel source) {
            return new RecommendJson(source);
        }

        @Override
        public RecommendJson[] newArray(int size) {
            return new RecommendJson[size];
        }
    };

}
