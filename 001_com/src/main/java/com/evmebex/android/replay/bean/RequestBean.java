/*
 * Holds the parameters of a request and maps them to and from JSON keys through Gson's
 * SerializedName annotations. It also passes them between Android components as a Parcel. The
 * fields are public and read and written directly, since the class has no accessors. writeToParcel
 * and the Parcel constructor walk the same twelve fields in the same order: eleven ints, then the
 * gods string.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestBean implements Parcelable {

    /**
     * Each SerializedName gives the JSON key, so a Java field can be renamed without changing the
     * JSON format, but changing the annotation value changes the JSON.
     */
    @SerializedName("god_id")
    public int godId;
    @SerializedName("game_id")
    public int gameId;
    @SerializedName("region_id1")
    public int regionId1;
    @SerializedName("region_id2")
    public int regionId2;
    @SerializedName("level1")
    public int level1;
    @SerializedName("level2")
    public int level2;
    @SerializedName("start_level1")
    public int start_level1;
    @SerializedName("start_level2")
    public int start_level2;
    @SerializedName("end_level1")
    public int end_level1;
    @SerializedName("end_level2")
    public int end_level2;
    @SerializedName("hours")
    public int hours;
    @SerializedName("gods")
    public String gods;

    @Override
    public String toString() {
        // Lists all twelve fields. gods is wrapped in single quotes, so a null value prints as
        // 'null'.
        return "RequestBean{" +
                "godId=" + godId +
                ", gameId=" + gameId +
                ", regionId1=" + regionId1 +
                ", regionId2=" + regionId2 +
                ", level1=" + level1 +
                ", level2=" + level2 +
                ", start_level1=" + start_level1 +
                ", start_level2=" + start_level2 +
                ", end_level1=" + end_level1 +
                ", end_level2=" + end_level2 +
                ", hours=" + hours +
                ", gods='" + gods + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.godId);
        dest.writeInt(this.gameId);
        dest.writeInt(this.regionId1);
        dest.writeInt(this.regionId2);
        dest.writeInt(this.level1);
        dest.writeInt(this.level2);
        dest.writeInt(this.start_level1);
        dest.writeInt(this.start_level2);
        dest.writeInt(this.end_level1);
        dest.writeInt(this.end_level2);
        dest.writeInt(this.hours);
        dest.writeString(this.gods);
    }

    public RequestBean() {
    }

    /**
     * Must mirror writeToParcel exactly: the first eleven reads are ints and the last is a string.
     * A reordered int read would silently swap values such as level1 and level2 without any error.
     */
    protected RequestBean(Parcel in) {
        this.godId = in.readInt();
        this.gameId = in.readInt();
        this.regionId1 = in.readInt();
        this.regionId2 = in.readInt();
        this.level1 = in.readInt();
        this.level2 = in.readInt();
        this.start_level1 = in.readInt();
        this.start_level2 = in.readInt();
        this.end_level1 = in.readInt();
        this.end_level2 = in.readInt();
        this.hours = in.readInt();
        this.gods = in.readString();
    }

    /**
     * Gson skips this field by default because it is static, so it does not appear in the JSON.
     */
    public static final Creator<RequestBean> CREATOR = new Creator<RequestBean>() {

        //重写接口中的两个抽象方法
        @Override
        public RequestBean createFromParcel(Parcel source) {
            return new RequestBean(source);
        }

        @Override
        public RequestBean[] newArray(int size) {
            return new RequestBean[size];
        }
    };
}
