package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A review tag of a master and how many users gave it.
 */
public class MasterCommentTag implements Parcelable {

    private String name;
    private int num;

    public MasterCommentTag() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.num);
    }

    protected MasterCommentTag(Parcel in) {
        this.name = in.readString();
        this.num = in.readInt();
    }

    public static final Creator<MasterCommentTag> CREATOR = new Creator<MasterCommentTag>() {
        @Override
        public MasterCommentTag createFromParcel(Parcel source) {
            return new MasterCommentTag(source);
        }

        @Override
        public MasterCommentTag[] newArray(int size) {
            return new MasterCommentTag[size];
        }
    };
}
