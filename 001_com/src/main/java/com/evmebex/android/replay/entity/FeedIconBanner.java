/*
 * Wraps a list of PlayHomeBanner items so the whole banner set can be passed as one Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedIconBanner implements Parcelable {
    /**
     * Starts as an empty list, so getPlayHomeBannerList on a new instance returns an empty list,
     * not null. setPlayHomeBannerList can still replace it with null.
     */
    private List<PlayHomeBanner> playHomeBannerList = new ArrayList<>();

    protected FeedIconBanner(Parcel in) {
        // Replaces the initial empty list with the one rebuilt through PlayHomeBanner.CREATOR,
        // which is null if null was written.
        playHomeBannerList = in.createTypedArrayList(PlayHomeBanner.CREATOR);
    }

    public static final Creator<FeedIconBanner> CREATOR = new Creator<FeedIconBanner>() {
        @Override
        public FeedIconBanner createFromParcel(Parcel in) {
            return new FeedIconBanner(in);
        }

        @Override
        public FeedIconBanner[] newArray(int size) {
            return new FeedIconBanner[size];
        }
    };

    public FeedIconBanner() {

    }

    public List<PlayHomeBanner> getPlayHomeBannerList() {
        return playHomeBannerList;
    }

    public void setPlayHomeBannerList(List<PlayHomeBanner> playHomeBannerList) {
        this.playHomeBannerList = playHomeBannerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(playHomeBannerList);
    }
}
