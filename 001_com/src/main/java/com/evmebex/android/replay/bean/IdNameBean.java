package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id and name pair (a sub-region, a sub-level, a game); pickers show its name.
 * score orders levels, checked marks the chosen entry.
 */
public class IdNameBean implements Parcelable {

    private int id;
    private String name;
    private int score;
    private boolean checked;

    public IdNameBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.score);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected IdNameBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.score = in.readInt();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<IdNameBean> CREATOR = new Creator<IdNameBean>() {
        @Override
        public IdNameBean createFromParcel(Parcel source) {
            return new IdNameBean(source);
        }

        @Override
        public IdNameBean[] newArray(int size) {
            return new IdNameBean[size];
        }
    };
}
