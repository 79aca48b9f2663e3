/*
 * Holds the display and link data for one game entry as plain fields, with a getter and setter for
 * each, and lets the whole entry travel between Android components as a Parcelable or go through
 * Java serialization. Parceling writes every field in declaration order in writeToParcel. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay in lockstep: a Parcel stores no field names, so one swapped or missing call
 * shifts every read after it.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A new field needs a matching write in writeToParcel and a read at the same position in the
 * Parcel constructor for parceling, while Java serialization includes it automatically unless it
 * is marked transient.
 */
public class V2GameInfoEntityModel implements android.os.Parcelable, java.io.Serializable {
    private String game_icon;
    private String hero_id;
    private String avatar;
    private String hero_name;
    private String server;
    private String right;
    private String right_top;
    private String faker;
    private String right_bottom;
    private String color;
    private String url;
    private String game_name;
    /**
     * Stays 0 when never set, and that 0 is what gets parceled.
     */
    private int game_id;
    private String event;
    /**
     * actived, isNative and isJump are ints, not booleans, and travel with writeInt and readInt,
     * so any value, not just 0 or 1, survives the round trip unchanged.
     */
    private int actived;
    private String guest_game_icon;
    private String udateUrl;
    private int isNative;
    private int isJump;
    private String game_position;
    private String game_level;
    private String game_bg;
    private String game_tag_icon;
    private String game_history;
    /**
     * The only boolean field; it is parceled as a single byte, since writeToParcel uses no boolean
     * write.
     */
    private boolean visible;
    private String game_num;
    private String game_time;
    /**
     * Elements must be Parcelable because the list is parceled with writeTypedList and rebuilt
     * with GameHistoryData.CREATOR.
     */
    private List<GameHistoryData> game_history_data;


    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHero_name() {
        return hero_name;
    }

    public void setHero_name(String hero_name) {
        this.hero_name = hero_name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getRight_top() {
        return right_top;
    }

    public void setRight_top(String right_top) {
        this.right_top = right_top;
    }

    public String getFaker() {
        return faker;
    }

    public void setFaker(String faker) {
        this.faker = faker;
    }

    public String getRight_bottom() {
        return right_bottom;
    }

    public void setRight_bottom(String right_bottom) {
        this.right_bottom = right_bottom;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getActived() {
        return actived;
    }

    public void setActived(int actived) {
        this.actived = actived;
    }

    public String getGuest_game_icon() {
        return guest_game_icon;
    }

    public void setGuest_game_icon(String guest_game_icon) {
        this.guest_game_icon = guest_game_icon;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public String getUdateUrl() {
        return udateUrl;
    }

    public void setUdateUrl(String udateUrl) {
        this.udateUrl = udateUrl;
    }

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public String getGame_position() {
        return game_position;
    }

    public void setGame_position(String game_position) {
        this.game_position = game_position;
    }

    public String getGame_level() {
        return game_level;
    }

    public void setGame_level(String game_level) {
        this.game_level = game_level;
    }

    public String getGame_bg() {
        return game_bg;
    }

    public void setGame_bg(String game_bg) {
        this.game_bg = game_bg;
    }

    public String getGame_tag_icon() {
        return game_tag_icon;
    }

    public void setGame_tag_icon(String game_tag_icon) {
        this.game_tag_icon = game_tag_icon;
    }

    public String getGame_history() {
        return game_history;
    }

    public void setGame_history(String game_history) {
        this.game_history = game_history;
    }

    public List<GameHistoryData> getGame_history_data() {
        return game_history_data;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * through getGame_history_data.
     */
    public void setGame_history_data(List<GameHistoryData> game_history_data) {
        this.game_history_data = game_history_data;
    }

    public String getGame_num() {
        return game_num;
    }

    public void setGame_num(String game_num) {
        this.game_num = game_num;
    }

    public String getGame_time() {
        return game_time;
    }

    public void setGame_time(String game_time) {
        this.game_time = game_time;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Leaves every String and the list null, the ints 0 and visible false until setters fill them.
     */
    public V2GameInfoEntityModel(){}

    @Override
    public int describeContents() {
        // Zero says the parceled contents carry no file descriptors.
        return 0;
    }

    /**
     * Writes all 28 fields in declaration order, and the types must pair up with the reads:
     * writeInt with readInt, writeString with readString. A null String is accepted and comes back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_icon);
        dest.writeString(this.hero_id);
        dest.writeString(this.avatar);
        dest.writeString(this.hero_name);
        dest.writeString(this.server);
        dest.writeString(this.right);
        dest.writeString(this.right_top);
        dest.writeString(this.faker);
        dest.writeString(this.right_bottom);
        dest.writeString(this.color);
        dest.writeString(this.url);
        dest.writeString(this.game_name);
        dest.writeInt(this.game_id);
        dest.writeString(this.event);
        dest.writeInt(this.actived);
        dest.writeString(this.guest_game_icon);
        dest.writeString(this.udateUrl);
        dest.writeInt(this.isNative);
        dest.writeInt(this.isJump);
        dest.writeString(this.game_position);
        dest.writeString(this.game_level);
        dest.writeString(this.game_bg);
        dest.writeString(this.game_tag_icon);
        dest.writeString(this.game_history);
        // true is written as byte 1 and false as byte 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.game_num);
        dest.writeString(this.game_time);
        // Written last, so the list must also be read last; writeTypedList records the size, or -1
        // for a null list, then each element.
        dest.writeTypedList(this.game_history_data);
    }

    /**
     * Reads assume the parcel is positioned at the start of data written by writeToParcel; outside
     * the class and package, instances are rebuilt through CREATOR.
     */
    protected V2GameInfoEntityModel(Parcel in) {
        this.game_icon = in.readString();
        this.hero_id = in.readString();
        this.avatar = in.readString();
        this.hero_name = in.readString();
        this.server = in.readString();
        this.right = in.readString();
        this.right_top = in.readString();
        this.faker = in.readString();
        this.right_bottom = in.readString();
        this.color = in.readString();
        this.url = in.readString();
        this.game_name = in.readString();
        this.game_id = in.readInt();
        this.event = in.readString();
        this.actived = in.readInt();
        this.guest_game_icon = in.readString();
        this.udateUrl = in.readString();
        this.isNative = in.readInt();
        this.isJump = in.readInt();
        this.game_position = in.readString();
        this.game_level = in.readString();
        this.game_bg = in.readString();
        this.game_tag_icon = in.readString();
        this.game_history = in.readString();
        this.visible = in.readByte() != 0;
        this.game_num = in.readString();
        this.game_time = in.readString();
        // A list written as null comes back as null, and an empty list comes back as an empty
        // ArrayList.
        this.game_history_data = in.createTypedArrayList(GameHistoryData.CREATOR);
    }

    /**
     * Parcel and Intent extras look up this static field by name to rebuild instances;
     * createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<V2GameInfoEntityModel> CREATOR = new Creator<V2GameInfoEntityModel>() {
        public V2GameInfoEntityModel createFromParcel(Parcel source) {
            return new V2GameInfoEntityModel(source);
        }

        // Returns an array of nulls, sized for a parcel that holds an array of these objects.
        public V2GameInfoEntityModel[] newArray(int size) {
            return new V2GameInfoEntityModel[size];
        }
    };
}
