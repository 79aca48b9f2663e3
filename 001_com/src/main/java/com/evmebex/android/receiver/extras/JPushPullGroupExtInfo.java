/*
 * Holds the extension fields of a group push payload and lets them pass between Android components
 * as a Parcelable. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in the same order. In that order, the icon list sits between gameIds and
 * group_title rather than where it is declared, and both methods must keep it there.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JPushPullGroupExtInfo implements Parcelable{
    /**
     * The strings start empty, not null, but unparcelling overwrites them with whatever was
     * written, so a null written is read back as null.
     */
    private String invite_username = "";
    private String group_id = "";
    private String group_avatar = "";
    private String invite_id = "";
    private String invite_game_ids = "";
    private int gameIds = 0;
    private String group_title = "";
    private String words = "";
    /**
     * Unlike the strings, the icon list has no default and stays null until it is set or
     * unparcelled.
     */
    private ArrayList<String> invite_game_icons;

    public ArrayList<String> getInvite_game_icons() {
        return invite_game_icons;
    }

    public void setInvite_game_icons(ArrayList<String> invite_game_icons) {
        this.invite_game_icons = invite_game_icons;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getGameIds() {
        return gameIds;
    }

    public void setGameIds(int gameIds) {
        this.gameIds = gameIds;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getInvite_username() {
        return invite_username;
    }

    public void setInvite_username(String invite_username) {
        this.invite_username = invite_username;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_game_ids() {
        return invite_game_ids;
    }

    public void setInvite_game_ids(String invite_game_ids) {
        this.invite_game_ids = invite_game_ids;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }



    @Override
    public int describeContents() {
        // Returning 0 means the parcelled data declares no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invite_username);
        dest.writeString(this.group_id);
        dest.writeString(this.group_avatar);
        dest.writeString(this.invite_id);
        dest.writeString(this.invite_game_ids);
        dest.writeInt(this.gameIds);
        // writeStringList writes a marker for a null list, and createStringArrayList reads that
        // marker back as null, so a null list keeps its value through the round trip.
        dest.writeStringList(this.invite_game_icons);
        dest.writeString(this.group_title);
        dest.writeString(this.words);
    }

    public JPushPullGroupExtInfo() {
    }

    /**
     * Reads each field in the order writeToParcel wrote it; a new field must go at the same
     * position in both methods, or every later value is shifted.
     */
    protected JPushPullGroupExtInfo(Parcel in) {
        this.invite_username = in.readString();
        this.group_id = in.readString();
        this.group_avatar = in.readString();
        this.invite_id = in.readString();
        this.invite_game_ids = in.readString();
        this.gameIds = in.readInt();
        this.invite_game_icons = in.createStringArrayList();
        this.group_title = in.readString();
        this.words = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and it hands the Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<JPushPullGroupExtInfo> CREATOR = new Parcelable.Creator<JPushPullGroupExtInfo>() {
        @Override
        public JPushPullGroupExtInfo createFromParcel(Parcel source) {
            return new JPushPullGroupExtInfo(source);
        }

        @Override
        public JPushPullGroupExtInfo[] newArray(int size) {
            return new JPushPullGroupExtInfo[size];
        }
    };
}
