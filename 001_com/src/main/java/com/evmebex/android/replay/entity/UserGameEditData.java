/*
 * Holds a profile edit for one game as plain fields with getters and setters: game and rank ids,
 * media, tags, extension entries, price settings, identity details and timestamps. It travels
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same fields in the same order. CREATOR ties that constructor to the platform, so a Bundle or
 * Intent can rebuild the object on the other side.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserGameEditData implements Parcelable {
    /**
     * Stored as a long and parceled with writeLong; every other numeric field in this class is an
     * int.
     */
    private long god_id;   //达人id
    private int god_level; //达人等级

    private int game_id; //游戏id
    private int region_id; //游戏分服id
    private int highest_level_id; //最高段位id
    private String game_screenshot; //游戏截图

    /**
     * Parceled as a string list; a null list is written as a marker and read back as null, not as
     * an empty list.
     */
    private List<String> god_imgs;
    private String voice;
    private String aac;
    private int voice_duration; //语音长度

    private List<String> tags; //技能标签
    /**
     * Elements go through MasterExt.CREATOR when unparceled, so MasterExt has to stay Parcelable
     * for this list to survive a round trip.
     */
    private List<MasterExt> ext; //扩展信息
    private String desc; //描述

    /**
     * Timestamps are kept as raw strings and never parsed here, so whatever format is set passes
     * through the parcel unchanged.
     */
    private String createdtime;
    private String updatedtime;
    /**
     * Plain ints with no constants in this class limiting them; a new instance holds 0 until a
     * setter or the parcel constructor fills them.
     */
    private int status;
    private int grab_status;
    private String passedtime;
    private int recommend;

    private int peiwan_price_type;
    private int peiwan_price;

    /**
     * idcardtype is the only int in this group; in the parcel it sits between idcard and
     * idcardurl, and that position must match on both sides.
     */
    private String idcard;
    private int idcardtype;
    private String idcardurl;
    private String phone;
    private String realname;
    private String idcardurl2;

    /**
     * The list and the text form are separate fields; neither setter updates the other.
     */
    private List<String> valueArray;
    private String valueText;

    private String video;

    /**
     * The single video string and this list are kept apart; setting one leaves the other
     * untouched.
     */
    private List<String> videos;

    public long getGod_id() {
        return god_id;
    }

    public void setGod_id(long god_id) {
        this.god_id = god_id;
    }

    public int getGod_level() {
        return god_level;
    }

    public void setGod_level(int god_level) {
        this.god_level = god_level;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object
     * too.
     */
    public List<String> getGod_imgs() {
        return god_imgs;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits the caller makes to it show up here.
     */
    public void setGod_imgs(List<String> god_imgs) {
        this.god_imgs = god_imgs;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<MasterExt> getExt() {
        return ext;
    }

    public void setExt(List<MasterExt> ext) {
        this.ext = ext;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getUpdatedtime() {
        return updatedtime;
    }

    public void setUpdatedtime(String updatedtime) {
        this.updatedtime = updatedtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGrab_status() {
        return grab_status;
    }

    public void setGrab_status(int grab_status) {
        this.grab_status = grab_status;
    }

    public String getPassedtime() {
        return passedtime;
    }

    public void setPassedtime(String passedtime) {
        this.passedtime = passedtime;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getPeiwan_price_type() {
        return peiwan_price_type;
    }

    public void setPeiwan_price_type(int peiwan_price_type) {
        this.peiwan_price_type = peiwan_price_type;
    }

    public int getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(int peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getIdcardtype() {
        return idcardtype;
    }

    public void setIdcardtype(int idcardtype) {
        this.idcardtype = idcardtype;
    }

    public String getIdcardurl() {
        return idcardurl;
    }

    public void setIdcardurl(String idcardurl) {
        this.idcardurl = idcardurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardurl2() {
        return idcardurl2;
    }

    public void setIdcardurl2(String idcardurl2) {
        this.idcardurl2 = idcardurl2;
    }

    public List<String> getValueArray() {
        return valueArray;
    }

    public void setValueArray(List<String> valueArray) {
        this.valueArray = valueArray;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings and lists.
     */
    public UserGameEditData() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case that needs a
     * content flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so the constructor reads these values back purely by
     * position. For example, if the god_level write were dropped, the constructor would read
     * game_id's int into god_level, and every later field would shift by one slot. Any write
     * added, removed or moved here needs the same change in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.god_id);
        dest.writeInt(this.god_level);
        dest.writeInt(this.game_id);
        dest.writeInt(this.region_id);
        dest.writeInt(this.highest_level_id);
        dest.writeString(this.game_screenshot);
        dest.writeStringList(this.god_imgs);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeInt(this.voice_duration);
        dest.writeStringList(this.tags);
        // writeTypedList writes the element count followed by each element's own writeToParcel
        // output.
        dest.writeTypedList(this.ext);
        dest.writeString(this.desc);
        dest.writeString(this.createdtime);
        dest.writeString(this.updatedtime);
        dest.writeInt(this.status);
        dest.writeInt(this.grab_status);
        dest.writeString(this.passedtime);
        dest.writeInt(this.recommend);
        dest.writeInt(this.peiwan_price_type);
        dest.writeInt(this.peiwan_price);
        dest.writeString(this.idcard);
        dest.writeInt(this.idcardtype);
        dest.writeString(this.idcardurl);
        dest.writeString(this.phone);
        dest.writeString(this.realname);
        dest.writeString(this.idcardurl2);
        dest.writeStringList(this.valueArray);
        dest.writeString(this.valueText);
        dest.writeString(this.video);
        dest.writeStringList(this.videos);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. It is protected
     * and is reached through CREATOR.
     */
    protected UserGameEditData(Parcel in) {
        this.god_id = in.readLong();
        this.god_level = in.readInt();
        this.game_id = in.readInt();
        this.region_id = in.readInt();
        this.highest_level_id = in.readInt();
        this.game_screenshot = in.readString();
        // createStringArrayList gives a new ArrayList, or null when the writer had a null list.
        // This means god_imgs, tags, valueArray and videos can all be null after unparceling.
        this.god_imgs = in.createStringArrayList();
        this.voice = in.readString();
        this.aac = in.readString();
        this.voice_duration = in.readInt();
        this.tags = in.createStringArrayList();
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.desc = in.readString();
        this.createdtime = in.readString();
        this.updatedtime = in.readString();
        this.status = in.readInt();
        this.grab_status = in.readInt();
        this.passedtime = in.readString();
        this.recommend = in.readInt();
        this.peiwan_price_type = in.readInt();
        this.peiwan_price = in.readInt();
        this.idcard = in.readString();
        this.idcardtype = in.readInt();
        this.idcardurl = in.readString();
        this.phone = in.readString();
        this.realname = in.readString();
        this.idcardurl2 = in.readString();
        this.valueArray = in.createStringArrayList();
        this.valueText = in.readString();
        this.video = in.readString();
        this.videos = in.createStringArrayList();
    }

    /**
     * The platform looks this static field up by name when unparceling. createFromParcel delegates
     * to the protected constructor, and newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<UserGameEditData> CREATOR = new Creator<UserGameEditData>() {
        @Override
        public UserGameEditData createFromParcel(Parcel source) {
            return new UserGameEditData(source);
        }

        @Override
        public UserGameEditData[] newArray(int size) {
            return new UserGameEditData[size];
        }
    };
}
