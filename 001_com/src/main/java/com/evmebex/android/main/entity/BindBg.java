/*
 * Parcelable holder for two strings, bind_game and bind_steam, with plain accessors. Android
 * rebuilds instances through CREATOR, which calls the Parcel constructor.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindBg implements Parcelable {
    private String bind_game;

    public String getBind_game() {
        return bind_game;
    }

    public void setBind_game(String bind_game) {
        this.bind_game = bind_game;
    }

    public String getBind_steam() {
        return bind_steam;
    }

    public void setBind_steam(String bind_steam) {
        this.bind_steam = bind_steam;
    }

    private String bind_steam;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, bind_game then bind_steam, is the wire format.
        dest.writeString(this.bind_game);
        dest.writeString(this.bind_steam);
    }

    public BindBg() {
    }

    protected BindBg(Parcel in) {
        // Reads in the same order as writeToParcel; swapping these lines would swap the two
        // values.
        this.bind_game = in.readString();
        this.bind_steam = in.readString();
    }

    public static final Creator<BindBg> CREATOR = new Creator<BindBg>() {
        @Override
        public BindBg createFromParcel(Parcel source) {
            return new BindBg(source);
        }

        @Override
        public BindBg[] newArray(int size) {
            return new BindBg[size];
        }
    };
}
