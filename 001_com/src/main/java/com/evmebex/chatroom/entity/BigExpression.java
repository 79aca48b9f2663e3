package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A big expression: thumbnail slt, animation gif, and whether the user has unlocked it.
 */
public class BigExpression implements Parcelable {

    private int id;
    private String name;
    private String slt;
    private String gif;
    private boolean unlock;
    private boolean checked;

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

    public String getSlt() {
        return slt;
    }

    public void setSlt(String slt) {
        this.slt = slt;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BigExpression() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slt);
        dest.writeString(this.gif);
        dest.writeByte(this.unlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected BigExpression(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.slt = in.readString();
        this.gif = in.readString();
        this.unlock = in.readByte() != 0;
        this.checked = in.readByte() != 0;
    }

    public static final Creator<BigExpression> CREATOR = new Creator<BigExpression>() {
        @Override
        public BigExpression createFromParcel(Parcel source) {
            return new BigExpression(source);
        }

        @Override
        public BigExpression[] newArray(int size) {
            return new BigExpression[size];
        }
    };
}
