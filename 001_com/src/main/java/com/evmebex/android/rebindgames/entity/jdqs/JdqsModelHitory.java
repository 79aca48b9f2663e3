/*
 * Holds one season's record, with season and mode labels plus two lists of key/value entries, so
 * it can be filled from JSON through the SerializedName keys and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same seven values in the
 * same order, and CREATOR rebuilds the object through that constructor.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JdqsModelHitory implements Parcelable {
    /**
     * 历史赛季信息
     */
    @SerializedName("season")
    public String season;
    /**
     * 历史赛季名
     */
    @SerializedName("seasonName")
    public String seasonName;
    /**
     * 游戏模式
     */
    @SerializedName("mode")
    public String mode;
    /**
     * 赛季模式类型
     */
    @SerializedName("rankType")
    public String rankType;
    /**
     * 赛季模式名称
     */
    @SerializedName("rankName")
    public String rankName;

    /**
     * 基本信息
     */
    @SerializedName("base")
    public List<JdqsKeyValueBean> base;

    /**
     * 特殊战绩
     */
    @SerializedName("list")
    public List<JdqsKeyValueBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel has no field names, so this write order must match the read order in the
        // Parcel constructor exactly; swapping two writes would silently put one string into the
        // other's field.
        dest.writeString(this.season);
        dest.writeString(this.seasonName);
        dest.writeString(this.mode);
        dest.writeString(this.rankType);
        dest.writeString(this.rankName);
        // writeList stores each element's class along with its contents, so the reader needs a
        // class loader that can find JdqsKeyValueBean.
        dest.writeList(this.base);
        dest.writeList(this.list);
    }

    protected JdqsModelHitory(Parcel in) {
        this.season = in.readString();
        this.seasonName = in.readString();
        this.mode = in.readString();
        this.rankType = in.readString();
        this.rankName = in.readString();
        // The list must exist before readList, which adds into it; a list written as null reads
        // back as an empty list rather than null.
        this.base = new ArrayList<JdqsKeyValueBean>();
        in.readList(this.base, JdqsKeyValueBean.class.getClassLoader());
        this.list = new ArrayList<JdqsKeyValueBean>();
        in.readList(this.list, JdqsKeyValueBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public and static.
     */
    public static final Parcelable.Creator<JdqsModelHitory> CREATOR = new Parcelable.Creator<JdqsModelHitory>() {
        @Override
        public JdqsModelHitory createFromParcel(Parcel source) {
            return new JdqsModelHitory(source);
        }

        @Override
        public JdqsModelHitory[] newArray(int size) {
            return new JdqsModelHitory[size];
        }
    };
}
