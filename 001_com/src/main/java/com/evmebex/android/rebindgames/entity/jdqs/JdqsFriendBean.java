/*
 * Holds one friend entry as ten public string fields and moves it through an Android Parcel. Each
 * field can be reached directly or through its getter and setter. writeToParcel and the Parcel
 * constructor must visit the fields in the same order, because a Parcel stores no field names and
 * readString simply takes the next string. CREATOR is what the platform calls to rebuild single
 * instances and arrays, including when these beans sit inside a typed list.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

public class JdqsFriendBean implements Parcelable {
    public String steamId;

    public String getSteamId() {
        return steamId;
    }

    public void setSteamId(String steamId) {
        this.steamId = steamId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getSteamName() {
        return steamName;
    }

    public void setSteamName(String steamName) {
        this.steamName = steamName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The accessor pair is named getState/setState while the field itself is the capitalized
     * State, so code addressing the field by name must use "State".
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Same pattern as State: the field is InviteAllow with a capital I, and the accessors wrap it
     * unchanged.
     */
    public String getInviteAllow() {
        return InviteAllow;
    }

    public void setInviteAllow(String inviteAllow) {
        InviteAllow = inviteAllow;
    }

    public String getPubgTrackerId() {
        return pubgTrackerId;
    }

    public void setPubgTrackerId(String pubgTrackerId) {
        this.pubgTrackerId = pubgTrackerId;
    }

    public String getLyg() {
        return lyg;
    }

    public void setLyg(String lyg) {
        this.lyg = lyg;
    }

    public String getPlayedTimes() {
        return playedTimes;
    }

    public void setPlayedTimes(String playedTimes) {
        this.playedTimes = playedTimes;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String playerName;

    public String steamName;

    public String avatar;

    public String State;

    public String InviteAllow;

    public String pubgTrackerId;

    public String playedTimes;

    public String num;

    public String lyg;

    /**
     * The empty constructor gives a bean with every field null, to be filled through setters or
     * direct field access; the Parcel constructor below is the other way to build one.
     */
    public JdqsFriendBean() {

    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors; only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is steamId, playerName, steamName, avatar, State, InviteAllow,
        // pubgTrackerId, playedTimes, num, lyg; a null field is written as a null string and read
        // back as null.
        dest.writeString(this.steamId);
        dest.writeString(this.playerName);
        dest.writeString(this.steamName);
        dest.writeString(this.avatar);
        dest.writeString(this.State);
        dest.writeString(this.InviteAllow);
        dest.writeString(this.pubgTrackerId);
        dest.writeString(this.playedTimes);
        dest.writeString(this.num);
        dest.writeString(this.lyg);
    }

    /**
     * Reads the ten strings in write order. Because every value is a string, swapping two reads
     * raises no error and just puts, for example, the avatar value into steamName.
     */
    protected JdqsFriendBean(Parcel in) {
        this.steamId = in.readString();
        this.playerName = in.readString();
        this.steamName = in.readString();
        this.avatar = in.readString();
        this.State = in.readString();
        this.InviteAllow = in.readString();
        this.pubgTrackerId = in.readString();
        this.playedTimes = in.readString();
        this.num = in.readString();
        this.lyg = in.readString();
    }

    public static final Parcelable.Creator<JdqsFriendBean> CREATOR = new Parcelable.Creator<JdqsFriendBean>() {
        @Override
        public JdqsFriendBean createFromParcel(Parcel source) {
            return new JdqsFriendBean(source);
        }

        @Override
        public JdqsFriendBean[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, which the caller fills.
            return new JdqsFriendBean[size];
        }
    };
}
