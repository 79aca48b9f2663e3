/*
 * Describes a game entry (id, name, icon, a version string in v, play type, level range, several
 * texts, platform, region, unit, class and more) and moves it through Android Parcels. The Gson
 * annotation maps the JSON key play_type to playType. The long constructor and the setters are the
 * other ways to fill it. writeToParcel and the protected Parcel constructor handle all twenty
 * fields in one fixed order, while clone copies only six of them into an existing object. equals
 * and hashCode both use only game_id, jsy, game_name and game_icon, so entries that differ
 * elsewhere still compare equal and hash alike in sets and maps.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RankGamesEntity implements Parcelable {

    private Long _id;
    private long game_id;
    private String game_name;
    private String game_icon;
    private String v;
    private String screenshot_demo;
    /**
     * Without this annotation Gson would match this field against a JSON key named playType
     * instead.
     */
    @SerializedName("play_type")
    private int playType;
    private String level_select_start;
    private String level_select_end;
    private String pay_confirm_text;
    private String region_select_text;
    private String hightest;
    private String platform;
    private String region;
    private String selectable;
    private String unit;
    private int game_class;
    /**
     * Parcelled with writeIntArray and rebuilt with createIntArray, which keep a null array as
     * null. The full constructor never assigns it, so it stays null there until setSs is called.
     */
    private int[] ss;
    private String dateplayType;

    public String getDateplayType() {
        return dateplayType;
    }

    public void setDateplayType(String dateplayType) {
        this.dateplayType = dateplayType;
    }

    /**
     * Set from the skill_youth constructor argument. It counts in equals and hashCode together
     * with game_id, game_name and game_icon.
     */
    private int jsy;
    /**
     * 全部
     */
    public static final int TYPE_ALL = 1;
    /**
     * 陪玩
     */
    public static final int TYPE_PEIWAN = 2;
    /**
     * 陪练
     */
    public static final int TYPE_PEILIAN = 3;
    /**
     * 开黑
     */
    public static final int TYPE_KAIHEI = 4;

    /**
     * Copies game_id, game_name, game_icon, v, playType and screenshot_demo from the argument into
     * this instance and returns nothing. _id, jsy and the other fields keep their values, so the
     * two objects can still differ under equals. Both then share the same String references. A
     * null argument throws NullPointerException.
     */
    public void clone(RankGamesEntity rankGamesEntity) {
        this.game_id = rankGamesEntity.game_id;
        this.game_name = rankGamesEntity.game_name;
        this.game_icon = rankGamesEntity.game_icon;
        this.v = rankGamesEntity.v;
        this.playType = rankGamesEntity.playType;
        this.screenshot_demo = rankGamesEntity.screenshot_demo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id is a boxed Long, so writeValue is used to allow null. The remaining fields follow in
        // exactly the order the Parcel constructor reads them.
        dest.writeValue(this._id);
        dest.writeLong(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_icon);
        dest.writeString(this.v);
        dest.writeString(this.screenshot_demo);
        dest.writeInt(this.playType);
        dest.writeString(this.level_select_start);
        dest.writeString(this.level_select_end);
        dest.writeString(this.pay_confirm_text);
        dest.writeString(this.region_select_text);
        dest.writeString(this.hightest);
        dest.writeString(this.platform);
        dest.writeString(this.region);
        dest.writeString(this.selectable);
        dest.writeString(this.unit);
        dest.writeInt(this.game_class);
        dest.writeIntArray(this.ss);
        dest.writeString(this.dateplayType);
        dest.writeInt(this.jsy);
    }

    /**
     * Mirrors writeToParcel field by field. Any field added, removed or reordered here must change
     * there too, or every later read picks up the wrong bytes.
     */
    protected RankGamesEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readLong();
        this.game_name = in.readString();
        this.game_icon = in.readString();
        this.v = in.readString();
        this.screenshot_demo = in.readString();
        this.playType = in.readInt();
        this.level_select_start = in.readString();
        this.level_select_end = in.readString();
        this.pay_confirm_text = in.readString();
        this.region_select_text = in.readString();
        this.hightest = in.readString();
        this.platform = in.readString();
        this.region = in.readString();
        this.selectable = in.readString();
        this.unit = in.readString();
        this.game_class = in.readInt();
        this.ss = in.createIntArray();
        this.dateplayType = in.readString();
        this.jsy = in.readInt();
    }

    public static final Creator<RankGamesEntity> CREATOR = new Creator<RankGamesEntity>() {
        @Override
        public RankGamesEntity createFromParcel(Parcel source) {
            return new RankGamesEntity(source);
        }

        @Override
        public RankGamesEntity[] newArray(int size) {
            return new RankGamesEntity[size];
        }
    };

    /**
     * Assigns every field except ss. The version argument is stored in v and skill_youth in jsy.
     * No argument is validated.
     */
    public RankGamesEntity(Long id, long game_id, String game_name, String game_icon,
                           String version, String screenshot_demo, int playType, String level_select_start,
                           String level_select_end, String pay_confirm_text, String region_select_text,
                           String hightest, String platform, String region, String selectable, String unit,
                           int game_class,String dateTypePlay,int skill_youth) {
        this._id = id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_icon = game_icon;
        this.v = version;
        this.screenshot_demo = screenshot_demo;
        this.playType = playType;
        this.level_select_start = level_select_start;
        this.level_select_end = level_select_end;
        this.pay_confirm_text = pay_confirm_text;
        this.region_select_text = region_select_text;
        this.hightest = hightest;
        this.platform = platform;
        this.region = region;
        this.selectable = selectable;
        this.unit = unit;
        this.game_class = game_class;
        this.dateplayType = dateTypePlay;
        this.jsy = skill_youth;
    }

    /**
     * Empty constructor for filling the object through setters.
     */
    public RankGamesEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a RankGamesEntity.
        if (o == null || getClass() != o.getClass()) return false;

        RankGamesEntity that = (RankGamesEntity) o;

        // The primitive fields are compared first as a cheap early exit. The strings are then
        // compared null-safely, with two nulls counting as equal.
        if (game_id != that.game_id) return false;
        if (jsy != that.jsy) return false;
        if (game_name != null ? !game_name.equals(that.game_name) : that.game_name != null)
            return false;
        return game_icon != null ? game_icon.equals(that.game_icon) : that.game_icon == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit game_id into 32 bits by XOR-ing its high half into its low half, then
        // mixes in name, icon and jsy with the multiplier 31. Example: game_id 5 with both strings
        // null and jsy 0 goes 5, then 155, then 4805, then 148955.
        int result = (int) (game_id ^ (game_id >>> 32));
        // A null string contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (game_name != null ? game_name.hashCode() : 0);
        result = 31 * result + (game_icon != null ? game_icon.hashCode() : 0);
        result = 31 * result + jsy;
        return result;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getScreenshot_demo() {
        return screenshot_demo;
    }

    public void setScreenshot_demo(String screenshot_demo) {
        this.screenshot_demo = screenshot_demo;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getLevel_select_start() {
        return level_select_start;
    }

    public void setLevel_select_start(String level_select_start) {
        this.level_select_start = level_select_start;
    }

    public String getLevel_select_end() {
        return level_select_end;
    }

    public void setLevel_select_end(String level_select_end) {
        this.level_select_end = level_select_end;
    }

    public String getPay_confirm_text() {
        return pay_confirm_text;
    }

    public void setPay_confirm_text(String pay_confirm_text) {
        this.pay_confirm_text = pay_confirm_text;
    }

    public String getRegion_select_text() {
        return region_select_text;
    }

    public void setRegion_select_text(String region_select_text) {
        this.region_select_text = region_select_text;
    }

    public String getHightest() {
        return hightest;
    }

    public void setHightest(String hightest) {
        this.hightest = hightest;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSelectable() {
        return selectable;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGame_class() {
        return game_class;
    }

    public void setGame_class(int game_class) {
        this.game_class = game_class;
    }

    public int getJsy() {
        return jsy;
    }

    public void setJsy(int jsy) {
        this.jsy = jsy;
    }

    public int[] getSs() {
        return ss;
    }

    public void setSs(int[] ss) {
        this.ss = ss;
    }
}
