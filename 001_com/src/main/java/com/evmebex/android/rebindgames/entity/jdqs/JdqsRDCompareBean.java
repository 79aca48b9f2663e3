/*
 * Holds a player name and a percentage string for a comparison against that player, and passes
 * them through a Parcel as two strings written and read in the same order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

public class JdqsRDCompareBean implements Parcelable {
    /*
    "playerName": "PlayerOne",
    "percent": "60.02%"
     */
    private String playerName;
    /**
     * The percent is kept as display text that already holds the % sign, as in "60.02%", so it has
     * to be parsed before it can be used in any calculation.
     */
    private String percent;

    /**
     * Reads playerName and then percent, the order in which writeToParcel writes them.
     */
    protected JdqsRDCompareBean(Parcel in) {
        this.playerName = in.readString();
        this.percent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playerName);
        dest.writeString(this.percent);
    }

    public JdqsRDCompareBean() {
    }

    public static final Parcelable.Creator<JdqsRDCompareBean> CREATOR = new Parcelable.Creator<JdqsRDCompareBean>() {
        @Override
        public JdqsRDCompareBean createFromParcel(Parcel source) {
            return new JdqsRDCompareBean(source);
        }

        @Override
        public JdqsRDCompareBean[] newArray(int size) {
            return new JdqsRDCompareBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
