package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place in a match: the player's rank and the number of players or teams.
 */
public class JdqsRDRankBean implements Parcelable {

    public String player;
    public String total;

    public JdqsRDRankBean() {
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    protected JdqsRDRankBean(Parcel in) {
        player = in.readString();
        total = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(player);
        dest.writeString(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsRDRankBean> CREATOR = new Creator<JdqsRDRankBean>() {
        @Override
        public JdqsRDRankBean createFromParcel(Parcel in) {
            return new JdqsRDRankBean(in);
        }

        @Override
        public JdqsRDRankBean[] newArray(int size) {
            return new JdqsRDRankBean[size];
        }
    };
}

