/*
 * Holds one player's base record, with round count, name, avatar, time, a rank object and region,
 * mode, type and map key/value entries, and it moves between Android components as a Parcelable.
 * writeToParcel writes the four strings first and then the five nested Parcelables, which differs
 * from the order in which the fields are declared. The Parcel constructor reads in that same write
 * order, and CREATOR calls the constructor.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 玩家基准信息
 */

public class JdqsRDBaseInfoBean implements Parcelable {
    private String rounds;
    private String playerName;
    /**
     * Region, mode, type and map share the key/value type, so each one keeps a key next to a
     * display value.
     */
    private JdqsKeyValueBean region;
    private JdqsRDRankBean rank;
    private String avatar;//头像
    private String time;
    private JdqsKeyValueBean mode;//游戏模式
    private JdqsKeyValueBean type;//游戏类型
    private JdqsKeyValueBean map;//地图

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public JdqsKeyValueBean getRegion() {
        return region;
    }

    public void setRegion(JdqsKeyValueBean region) {
        this.region = region;
    }

    public JdqsKeyValueBean getType() {
        return type;
    }

    public void setType(JdqsKeyValueBean type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JdqsKeyValueBean getMode() {
        return mode;
    }

    public void setMode(JdqsKeyValueBean mode) {
        this.mode = mode;
    }

    public JdqsRDRankBean getRank() {
        return rank;
    }

    public void setRank(JdqsRDRankBean rank) {
        this.rank = rank;
    }

    public JdqsKeyValueBean getMap() {
        return map;
    }

    public void setMap(JdqsKeyValueBean map) {
        this.map = map;
    }

    public JdqsRDBaseInfoBean() {
    }

    /**
     * The read order here follows writeToParcel, not the field list: rounds, playerName, avatar,
     * time, then region, mode, type, rank, map. Adding a field means adding it at the same
     * position in both methods.
     */
    protected JdqsRDBaseInfoBean(Parcel in) {
        this.rounds = in.readString();
        this.playerName = in.readString();
        this.avatar = in.readString();
        this.time = in.readString();
        this.region = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        this.mode = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        this.type = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        // Rank is the only nested value of a different type, so it is read with JdqsRDRankBean's
        // loader; it sits fourth among the nested values in both methods.
        this.rank = in.readParcelable(JdqsRDRankBean.class.getClassLoader());
        this.map = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rounds);
        dest.writeString(this.playerName);
        dest.writeString(this.avatar);
        dest.writeString(this.time);
        // Each nested value is written with its class name, so any of them may be null and is read
        // back as null.
        dest.writeParcelable(this.region, flags);
        dest.writeParcelable(this.mode, flags);
        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.rank, flags);
        dest.writeParcelable(this.map, flags);
    }

    public static final Parcelable.Creator<JdqsRDBaseInfoBean> CREATOR = new Parcelable.Creator<JdqsRDBaseInfoBean>() {
        @Override
        public JdqsRDBaseInfoBean createFromParcel(Parcel source) {
            return new JdqsRDBaseInfoBean(source);
        }

        @Override
        public JdqsRDBaseInfoBean[] newArray(int size) {
            return new JdqsRDBaseInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
