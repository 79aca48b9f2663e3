/*
 * Extends HttpResult with a game id, a list of GodInOrder entries and a pd_id string. Gson fills
 * these fields, and the object is passed between components as a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.retrofit.HttpResult;

import java.util.ArrayList;

public class PDGodList extends HttpResult implements Parcelable {

    @SerializedName("game_id")
    private long gameId;
    @SerializedName("gods")
    private ArrayList<GodInOrder> gods;
    /**
     * This field has no SerializedName, so Gson matches it to the JSON key pd_id by its field
     * name.
     */
    private String pd_id;

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public ArrayList<GodInOrder> getGods() {
        return gods;
    }

    public void setGods(ArrayList<GodInOrder> gods) {
        this.gods = gods;
    }

    public String getPd_id() {
        return pd_id;
    }

    public void setPd_id(String pd_id) {
        this.pd_id = pd_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The HttpResult fields go first. The Parcel constructor calls super(in) before its own
        // reads, so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.gameId);
        dest.writeTypedList(this.gods);
        dest.writeString(this.pd_id);
    }

    public PDGodList() {
    }

    protected PDGodList(Parcel in) {
        super(in);
        this.gameId = in.readLong();
        // A null gods list comes back as null, not as an empty list, because writeTypedList
        // records the null.
        this.gods = in.createTypedArrayList(GodInOrder.CREATOR);
        this.pd_id = in.readString();
    }

    public static final Parcelable.Creator<PDGodList> CREATOR = new Parcelable.Creator<PDGodList>() {
        @Override
        public PDGodList createFromParcel(Parcel source) {
            return new PDGodList(source);
        }

        @Override
        public PDGodList[] newArray(int size) {
            return new PDGodList[size];
        }
    };
}
