package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One game icon of a stored contact. val is the icon (a URL or a game id) and valid holds the
 * composite key of the contact that owns it.
 */
public class GameIconsString implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Creator<GameIconsString> CREATOR = new Creator<GameIconsString>() {

        @Override
        public GameIconsString createFromParcel(Parcel source) {
            return new GameIconsString(source);
        }

        @Override
        public GameIconsString[] newArray(int size) {
            return new GameIconsString[size];
        }
    };
    private Long id;

    private String valid;

    private String val;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public GameIconsString() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, valid, val must match the read order in the Parcel constructor.
        // writeValue is used for id so that a null Long survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.valid);
        dest.writeString(this.val);
    }

    protected GameIconsString(Parcel in) {
        // Reads fields in the same order writeToParcel wrote them. The cast holds because id was
        // written by writeValue as a Long or null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.valid = in.readString();
        this.val = in.readString();
    }

    public GameIconsString(Long id, String valid, String val) {
        this.id = id;
        this.valid = valid;
        this.val = val;
    }
}
