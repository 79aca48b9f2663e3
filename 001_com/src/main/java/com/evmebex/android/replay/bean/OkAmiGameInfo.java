/*
 * Holds a player's game details: a region code, the highest segment reached, and a screenshot
 * string. Android components pass it as a Parcelable.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OkAmiGameInfo implements Parcelable {
    /**
     * Region and segment are plain ints, so an unset value reads as 0.
     */
    private int region;//战区
    private int highest_segment;//最高分段
    private String game_screenshot;//游戏截图


    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getHighest_segment() {
        return highest_segment;
    }

    public void setHighest_segment(int highest_segment) {
        this.highest_segment = highest_segment;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    /**
     * The no-argument constructor leaves both ints at 0 and the screenshot null until the setters
     * fill them.
     */
    public OkAmiGameInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.region);
        dest.writeInt(this.highest_segment);
        dest.writeString(this.game_screenshot);
    }

    protected OkAmiGameInfo(Parcel in) {
        this.region = in.readInt();
        this.highest_segment = in.readInt();
        this.game_screenshot = in.readString();
    }

    public static final Parcelable.Creator<OkAmiGameInfo> CREATOR = new Parcelable.Creator<OkAmiGameInfo>() {
        @Override
        public OkAmiGameInfo createFromParcel(Parcel source) {
            return new OkAmiGameInfo(source);
        }

        @Override
        public OkAmiGameInfo[] newArray(int size) {
            return new OkAmiGameInfo[size];
        }
    };
}
