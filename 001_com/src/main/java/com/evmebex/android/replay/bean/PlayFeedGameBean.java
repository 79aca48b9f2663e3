/*
 * Pairs a game id with a list of GodsBean entries. It parcels them as an int followed by a typed
 * list, and the Parcel constructor reads them back in that order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayFeedGameBean implements Parcelable {

    private int game_id;
    private List<GodsBean> gods;

    public PlayFeedGameBean() {
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public List<GodsBean> getGods() {
        return gods;
    }

    public void setGods(List<GodsBean> gods) {
        this.gods = gods;
    }

    public static final Creator<PlayFeedGameBean> CREATOR = new Creator<PlayFeedGameBean>() {
        @Override
        public PlayFeedGameBean createFromParcel(Parcel source) {
            return new PlayFeedGameBean(source);
        }

        @Override
        public PlayFeedGameBean[] newArray(int size) {
            return new PlayFeedGameBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        // Element encoding is delegated to GodsBean, so the constructor must use GodsBean.CREATOR
        // to decode these entries. A null list comes back as null.
        dest.writeTypedList(this.gods);
    }

    protected PlayFeedGameBean(Parcel in) {
        this.game_id = in.readInt();
        this.gods = in.createTypedArrayList(GodsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
