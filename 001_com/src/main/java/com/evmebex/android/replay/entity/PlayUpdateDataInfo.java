/*
 * Carries the data for updating a player's profile: display images, a voice clip and its duration,
 * personal tags, an evaluation type with its list, a description, the highest level id, the region
 * id and a game screenshot. The object is filled through its setters. It can be sent between
 * components as a Parcelable, with writeToParcel and the Parcel constructor mirroring each other
 * field by field.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayUpdateDataInfo implements Parcelable {
    private List<String> god_imgs;//大神图片 list[]
    private String voice;//语音 string
    /**
     * The duration is kept as a String, not a number, so any parsing is up to the caller.
     */
    private String voice_duration;//语音时长 string
    private List<String> tags;//个性标签 list[]
    private String valueType;//个性评价 string
    private List<String> valueList;//个性评价list array
    private String desc;//简介 string
    /**
     * Both ids below are ints, so a field that was never set reads as 0.
     */
    private int highest_level_id;//最高段位 highest_level_id
    private int region_id;//战区 region_id
    private String game_screenshot;//游戏截图

    public List<String> getGod_imgs() {
        return god_imgs;
    }

    public void setGod_imgs(List<String> god_imgs) {
        this.god_imgs = god_imgs;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(String voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    public PlayUpdateDataInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.god_imgs);
        dest.writeString(this.voice);
        dest.writeString(this.voice_duration);
        dest.writeStringList(this.tags);
        dest.writeString(this.valueType);
        dest.writeStringList(this.valueList);
        dest.writeString(this.desc);
        dest.writeInt(this.highest_level_id);
        dest.writeInt(this.region_id);
        dest.writeString(this.game_screenshot);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. For example, if the writes
     * of highest_level_id and region_id were swapped without matching here, both values are ints,
     * so nothing fails. The two values would just be silently exchanged.
     */
    protected PlayUpdateDataInfo(Parcel in) {
        this.god_imgs = in.createStringArrayList();
        this.voice = in.readString();
        this.voice_duration = in.readString();
        this.tags = in.createStringArrayList();
        this.valueType = in.readString();
        this.valueList = in.createStringArrayList();
        this.desc = in.readString();
        this.highest_level_id = in.readInt();
        this.region_id = in.readInt();
        this.game_screenshot = in.readString();
    }

    /**
     * Static creator that Android looks up by this name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PlayUpdateDataInfo> CREATOR = new Parcelable.Creator<PlayUpdateDataInfo>() {
        @Override
        public PlayUpdateDataInfo createFromParcel(Parcel source) {
            return new PlayUpdateDataInfo(source);
        }

        @Override
        public PlayUpdateDataInfo[] newArray(int size) {
            return new PlayUpdateDataInfo[size];
        }
    };
}
