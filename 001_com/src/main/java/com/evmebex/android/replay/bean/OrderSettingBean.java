/*
 * Holds one game's order-taking settings as a plain data object with paired getters and setters,
 * and lets Android pass it between components by flattening it into a Parcel. writeToParcel writes
 * every field in a fixed sequence, and the protected Parcel constructor reads them back in that
 * same sequence. CREATOR is the entry point Android calls to rebuild single instances and arrays.
 * The nested settings object and the extension list are parceled through their own Parcelable
 * code, so this class depends on MasterSettingGameInfo and MasterExt keeping their formats in step
 * with it.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterExt;

import java.util.List;

public class OrderSettingBean implements Parcelable {
    private int game_id;
    private int level;
    private String level_desc;
    private String game_account;
    /**
     * Nested Parcelable: it is written with writeParcelable and read back with the
     * MasterSettingGameInfo class loader, so its own parcel format must also stay stable.
     */
    private MasterSettingGameInfo accept_settings;
    private int uniprice;
    private int grab_switch;
    private int grab_switch2;
    private int grab_switch3;
    private int grab_switch4;
    private int status;
    private int highest_level_score;
    private int unit_price_id;
    private int order_cnt;
    private String order_cnt_desc;
    private List<String> god_imgs;
    private String voice;
    private String voice_duration;
    private List<String> tags;
    /**
     * Elements are parceled with writeTypedList and rebuilt with MasterExt.CREATOR, so every
     * element must be a MasterExt that writes and reads itself consistently.
     */
    private List<MasterExt> ext;
    private String desc;
    private int highest_level_id;
    private String game_screenshot;
    private boolean showRandOrder;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    public MasterSettingGameInfo getAccept_settings() {
        return accept_settings;
    }

    public void setAccept_settings(MasterSettingGameInfo accept_settings) {
        this.accept_settings = accept_settings;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getGrab_switch() {
        return grab_switch;
    }

    public void setGrab_switch(int grab_switch) {
        this.grab_switch = grab_switch;
    }

    public int getGrab_switch2() {
        return grab_switch2;
    }

    public void setGrab_switch2(int grab_switch2) {
        this.grab_switch2 = grab_switch2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHighest_level_score() {
        return highest_level_score;
    }

    public void setHighest_level_score(int highest_level_score) {
        this.highest_level_score = highest_level_score;
    }

    public int getUnit_price_id() {
        return unit_price_id;
    }

    public void setUnit_price_id(int unit_price_id) {
        this.unit_price_id = unit_price_id;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getOrder_cnt_desc() {
        return order_cnt_desc;
    }

    public void setOrder_cnt_desc(String order_cnt_desc) {
        this.order_cnt_desc = order_cnt_desc;
    }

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

    public int getGrab_switch3() {
        return grab_switch3;
    }

    public void setGrab_switch3(int grab_switch3) {
        this.grab_switch3 = grab_switch3;
    }

    public int getGrab_switch4() {
        return grab_switch4;
    }

    public void setGrab_switch4(int grab_switch4) {
        this.grab_switch4 = grab_switch4;
    }

    public boolean isShowRandOrder() {
        return showRandOrder;
    }

    public void setShowRandOrder(boolean showRandOrder) {
        this.showRandOrder = showRandOrder;
    }

    /**
     * No-argument constructor leaves every int at 0, the boolean false and every reference null;
     * callers fill the object through the setters.
     */
    public OrderSettingBean() {
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeInt(this.level);
        dest.writeString(this.level_desc);
        dest.writeString(this.game_account);
        // flags are passed through to the nested object; a null accept_settings is written as null
        // and read back as null.
        dest.writeParcelable(this.accept_settings, flags);
        dest.writeInt(this.uniprice);
        dest.writeInt(this.grab_switch);
        dest.writeInt(this.grab_switch2);
        dest.writeInt(this.grab_switch3);
        dest.writeInt(this.grab_switch4);
        dest.writeInt(this.status);
        dest.writeInt(this.highest_level_score);
        dest.writeInt(this.unit_price_id);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
        // writeStringList and writeTypedList prefix each list with its size, writing -1 for a null
        // list, so null lists come back as null rather than empty.
        dest.writeStringList(this.god_imgs);
        dest.writeString(this.voice);
        dest.writeString(this.voice_duration);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.ext);
        dest.writeString(this.desc);
        dest.writeInt(this.highest_level_id);
        dest.writeString(this.game_screenshot);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.showRandOrder ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the sequence writeToParcel wrote them; it
     * is reached through CREATOR or from subclasses.
     */
    protected OrderSettingBean(Parcel in) {
        this.game_id = in.readInt();
        this.level = in.readInt();
        this.level_desc = in.readString();
        this.game_account = in.readString();
        // The MasterSettingGameInfo class loader lets the Parcel resolve the nested class from the
        // name written ahead of its contents.
        this.accept_settings = in.readParcelable(MasterSettingGameInfo.class.getClassLoader());
        this.uniprice = in.readInt();
        this.grab_switch = in.readInt();
        this.grab_switch2 = in.readInt();
        this.grab_switch3 = in.readInt();
        this.grab_switch4 = in.readInt();
        this.status = in.readInt();
        this.highest_level_score = in.readInt();
        this.unit_price_id = in.readInt();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
        // createStringArrayList and createTypedArrayList allocate a new ArrayList sized from the
        // stored count, so the rebuilt lists are fresh objects on the receiving side.
        this.god_imgs = in.createStringArrayList();
        this.voice = in.readString();
        this.voice_duration = in.readString();
        this.tags = in.createStringArrayList();
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.desc = in.readString();
        this.highest_level_id = in.readInt();
        this.game_screenshot = in.readString();
        // Any non-zero byte reads back as true.
        this.showRandOrder = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild parceled instances;
     * newArray only allocates an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<OrderSettingBean> CREATOR = new Parcelable.Creator<OrderSettingBean>() {
        @Override
        public OrderSettingBean createFromParcel(Parcel source) {
            return new OrderSettingBean(source);
        }

        @Override
        public OrderSettingBean[] newArray(int size) {
            return new OrderSettingBean[size];
        }
    };
}
