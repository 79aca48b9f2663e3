/*
 * Carries miscellaneous configuration values between Android components as a Parcelable: mostly
 * plain strings and ints, plus a string array and a string-to-string map. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. That order differs from the
 * declaration order, because schema_list comes right after game_center. The map has no direct
 * Parcel write here, so it is written as a count followed by key and value pairs and rebuilt entry
 * by entry.
 */
package com.evmebex.android.core.services.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MiscCfg implements Parcelable {

    /**
     * The int fields default to 0 when never set and keep that 0 through a Parcel round trip.
     */
    private int tag_rec;
    private String search_word;
    private String act_title;
    private String act_pic;
    private int act_count;
    private int max_act_id;
    private int game_center;

    private String feed_event;
    private String feed_title;
    private String user_status;
    private String feedback_greeting;
    private String access_token;

    private String[] schema_list;
    private Map<String, String> addrs;


    public int getTag_rec() {
        return tag_rec;
    }

    public void setTag_rec(int tag_rec) {
        this.tag_rec = tag_rec;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public String getAct_pic() {
        return act_pic;
    }

    public void setAct_pic(String act_pic) {
        this.act_pic = act_pic;
    }

    public int getAct_count() {
        return act_count;
    }

    public void setAct_count(int act_count) {
        this.act_count = act_count;
    }

    public int getMax_act_id() {
        return max_act_id;
    }

    public void setMax_act_id(int max_act_id) {
        this.max_act_id = max_act_id;
    }

    public int getGame_center() {
        return game_center;
    }

    public void setGame_center(int game_center) {
        this.game_center = game_center;
    }

    public String[] getSchema_list() {
        return schema_list;
    }

    public void setSchema_list(String[] schema_list) {
        this.schema_list = schema_list;
    }

    public String getFeed_event() {
        return feed_event;
    }

    public void setFeed_event(String feed_event) {
        this.feed_event = feed_event;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getFeedback_greeting() {
        return feedback_greeting;
    }

    public void setFeedback_greeting(String feedback_greeting) {
        this.feedback_greeting = feedback_greeting;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Map<String, String> getAddrs() {
        return addrs;
    }

    public void setAddrs(Map<String, String> addrs) {
        this.addrs = addrs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tag_rec);
        dest.writeString(this.search_word);
        dest.writeString(this.act_title);
        dest.writeString(this.act_pic);
        dest.writeInt(this.act_count);
        dest.writeInt(this.max_act_id);
        dest.writeInt(this.game_center);
        // writeStringArray accepts null and createStringArray gives null back for it, so a missing
        // schema_list survives the round trip.
        dest.writeStringArray(this.schema_list);
        dest.writeString(this.feed_event);
        dest.writeString(this.feed_title);
        dest.writeString(this.user_status);
        dest.writeString(this.feedback_greeting);
        dest.writeString(this.access_token);
        // The count is written even for a null map, as 0, so the reader always finds an int at
        // this point.
        dest.writeInt(this.addrs == null ? 0 : this.addrs.size());
        if(addrs != null) {
            // Entries go out as key, then value. A null key or value is written as a null string
            // and read back as null.
            for (Map.Entry<String, String> key : addrs.entrySet()) {
                dest.writeString(key.getKey());
                dest.writeString(key.getValue());
            }
        }
    }

    public MiscCfg() {
    }

    protected MiscCfg(Parcel in) {
        this.tag_rec = in.readInt();
        this.search_word = in.readString();
        this.act_title = in.readString();
        this.act_pic = in.readString();
        this.act_count = in.readInt();
        this.max_act_id = in.readInt();
        this.game_center = in.readInt();
        this.schema_list = in.createStringArray();
        this.feed_event = in.readString();
        this.feed_title = in.readString();
        this.user_status = in.readString();
        this.feedback_greeting = in.readString();
        this.access_token = in.readString();
        // For a map written as null, len is 0 and addrs becomes an empty HashMap, so a null map
        // reads back as empty, not null.
        int len = in.readInt();
        // len sets the initial capacity. For example, a map of 3 entries is read as 3 key and
        // value pairs, 6 strings in all.
        this.addrs = new HashMap<>(len);
        for (int i = 0; i < len; i++) {
            String key = in.readString();
            String value = in.readString();
            addrs.put(key, value);
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild MiscCfg objects from a Parcel.
     */
    public static final Creator<MiscCfg> CREATOR = new Creator<MiscCfg>() {
        @Override
        public MiscCfg createFromParcel(Parcel source) {
            return new MiscCfg(source);
        }

        @Override
        public MiscCfg[] newArray(int size) {
            return new MiscCfg[size];
        }
    };
}
