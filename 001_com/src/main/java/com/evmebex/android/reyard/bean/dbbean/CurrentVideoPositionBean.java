/*
 * Holds the saved playback position of one video, keyed by a composite string of the current user
 * id and the video id, and can travel through an Android Parcel. Only setFeedId rebuilds the key
 * from the current user; the three-argument constructor and setCompositeKeys take the key as
 * given, so the two can drift apart.
 */
package com.evmebex.android.reyard.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class CurrentVideoPositionBean implements Parcelable {

    //用户id_视频id
    public String compositeKeys;
    //当前播放到的位置
    private long currentPosition;
    //视频id
    private String feedId;

    public String getCompositeKeys() {
        return compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
        // The key is derived here, so setting a feed id also overwrites any key set before it. For
        // user id "u1" and feed "v9" the key becomes "u1_v9". A null feed id gives the text "null"
        // after the underscore.
        this.compositeKeys = AppMaster.getInstance().getUserId_2() + "_" + feedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the order read in the Parcel constructor, or
        // values land in the wrong fields.
        dest.writeString(this.compositeKeys);
        dest.writeLong(this.currentPosition);
        dest.writeString(this.feedId);
    }

    public CurrentVideoPositionBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: key, then position, then
     * feed id.
     */
    protected CurrentVideoPositionBean(Parcel in) {
        this.compositeKeys = in.readString();
        this.currentPosition = in.readLong();
        this.feedId = in.readString();
    }

    public CurrentVideoPositionBean(String compositeKeys, long currentPosition, String feedId) {
        this.compositeKeys = compositeKeys;
        this.currentPosition = currentPosition;
        this.feedId = feedId;
    }

    public static final Parcelable.Creator<CurrentVideoPositionBean> CREATOR = new Parcelable.Creator<CurrentVideoPositionBean>() {
        @Override
        public CurrentVideoPositionBean createFromParcel(Parcel source) {
            return new CurrentVideoPositionBean(source);
        }

        @Override
        public CurrentVideoPositionBean[] newArray(int size) {
            return new CurrentVideoPositionBean[size];
        }
    };
}
