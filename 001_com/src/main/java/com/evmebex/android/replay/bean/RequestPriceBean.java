/*
 * Carries a game id, a region id and a list of ReqGod entries, mapped to JSON keys through Gson
 * and passed across Android components as a Parcel. In the parcel the list is written as a typed
 * list of ReqGod.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestPriceBean implements Parcelable {

    @SerializedName("game_id")
    public int gameId;
    @SerializedName("region_id")
    public int regionId;
    @SerializedName("gods")
    public List<ReqGod> gods;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public List<ReqGod> getGods() {
        return gods;
    }

    public void setGods(List<ReqGod> gods) {
        this.gods = gods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeInt(this.regionId);
        // writeTypedList writes a count, then each element's own writeToParcel output, without
        // class names. A null list is written as -1 and read back as null.
        dest.writeTypedList(this.gods);
    }

    public RequestPriceBean() {
    }

    protected RequestPriceBean(Parcel in) {
        this.gameId = in.readInt();
        this.regionId = in.readInt();
        // Must use ReqGod.CREATOR to match writeTypedList. It builds a new ArrayList rather than
        // returning the instance that was written.
        this.gods = in.createTypedArrayList(ReqGod.CREATOR);
    }

    public static final Creator<RequestPriceBean> CREATOR = new Creator<RequestPriceBean>() {

        //重写接口中的两个抽象方法
        @Override
        public RequestPriceBean createFromParcel(Parcel source) {
            return new RequestPriceBean(source);
        }

        @Override
        public RequestPriceBean[] newArray(int size) {
            return new RequestPriceBean[size];
        }
    };
}
