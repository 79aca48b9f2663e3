/*
 * Holds one notice string that Gson fills from the JSON key "notice" and that Android can pass
 * through a Parcel. The creator's createFromParcel and newArray hand off to helper methods, which
 * call the Parcel constructor or allocate the array.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameConfig implements Parcelable {
    @SerializedName("notice")
    public String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.notice);
    }

    public GameConfig(){

    }
    protected GameConfig(Parcel in){
        this.notice = in.readString();
    }

    public static final Parcelable.Creator<GameConfig> CREATOR = new Parcelable.Creator<GameConfig>() {
        @Override
        public GameConfig createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public GameConfig[] newArray(int size) {
            return createArray(size);
        }

        // Called only from createFromParcel. The Parcel constructor reads back the single string
        // that writeToParcel wrote, so the two must stay one field wide.
        public GameConfig readFromParcel(Parcel source) {
            return new GameConfig(source);
        }

        public GameConfig[] createArray(int size) {
            return new GameConfig[size];
        }
    };
}
