/*
 * Describes one content entry shown under a child tag: the owning user, game, tag and child tag, a
 * numeric item type, an optional mixed-item id, and display fields such as title, content id, go
 * type, update-time text and icon. The full constructor and the setters fill the fields, and
 * writeToParcel and the Parcel constructor carry all thirteen of them in one fixed order. equals
 * and hashCode look only at five display-related fields. Records for different users, games or
 * tags with the same visible content are therefore equal.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseHeaderInfo implements Parcelable {

    /**
     * Nullable Long; a null value is kept through the Parcel because it is written with writeValue
     * rather than writeLong.
     */
    private Long _id;

    /**
     * 用户ID
     */
    private String cur_user_id;

    /**
     * 游戏ID
     */
    private String cur_game_id;

    private String cur_tag_id;

    /**
     * 当前子标签ID
     */
    private String child_tag_id;

    /**
     * Primitive int, so it defaults to 0 when never set and has no null state; it is carried with
     * writeInt and readInt.
     */
    private int mixed_item_type;

    /**
     * Boxed, unlike mixed_item_type, so it can be null; it has a getter and a setter but is not
     * part of equals.
     */
    private Long mixed_id;

    /**
     * 名称
     */
    private String child_content_title;

    /**
     * 该内容id
     */
    private String child_content_id;

    /**
     * Excluded from equals and hashCode even though it is serialized, so two headers that differ
     * only here compare equal.
     */
    private String child_content_switch_type;


    private String child_content_go_type;

    /**
     * 更新时间展示
     */
    private String update_time_view;

    /**
     * 展示图标
     */
    private String child_content_icon;

    public CourseHeaderInfo() {}

    /**
     * Assigns every field one-to-one, in the same order the fields are declared and parcelled.
     */
    public CourseHeaderInfo(Long _id, String cur_user_id, String cur_game_id,
            String cur_tag_id, String child_tag_id, int mixed_item_type,
            Long mixed_id, String child_content_title, String child_content_id,
            String child_content_switch_type, String child_content_go_type,
            String update_time_view, String child_content_icon) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.child_content_title = child_content_title;
        this.child_content_id = child_content_id;
        this.child_content_switch_type = child_content_switch_type;
        this.child_content_go_type = child_content_go_type;
        this.update_time_view = update_time_view;
        this.child_content_icon = child_content_icon;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getChild_content_title() {
        return child_content_title;
    }

    public void setChild_content_title(String child_content_title) {
        this.child_content_title = child_content_title;
    }

    public String getChild_content_id() {
        return child_content_id;
    }

    public void setChild_content_id(String child_content_id) {
        this.child_content_id = child_content_id;
    }

    public String getChild_content_switch_type() {
        return child_content_switch_type;
    }

    public void setChild_content_switch_type(String child_content_switch_type) {
        this.child_content_switch_type = child_content_switch_type;
    }

    public String getChild_content_go_type() {
        return child_content_go_type;
    }

    public void setChild_content_go_type(String child_content_go_type) {
        this.child_content_go_type = child_content_go_type;
    }

    public String getUpdate_time_view() {
        return update_time_view;
    }

    public void setUpdate_time_view(String update_time_view) {
        this.update_time_view = update_time_view;
    }

    public String getChild_content_icon() {
        return child_content_icon;
    }

    public void setChild_content_icon(String child_content_icon) {
        this.child_content_icon = child_content_icon;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    /**
     * Uses getClass() rather than instanceof, so a subclass instance never equals a
     * CourseHeaderInfo. Each of the five compared fields must match, with null equal only to null,
     * and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseHeaderInfo header = (CourseHeaderInfo) o;

        if (child_content_title != null ? !child_content_title.equals(header.child_content_title) : header.child_content_title != null)
            return false;
        if (child_content_id != null ? !child_content_id.equals(header.child_content_id) : header.child_content_id != null)
            return false;
        if (child_content_go_type != null ? !child_content_go_type.equals(header.child_content_go_type) : header.child_content_go_type != null)
            return false;
        if (update_time_view != null ? !update_time_view.equals(header.update_time_view) : header.update_time_view != null)
            return false;
        return child_content_icon != null ? child_content_icon.equals(header.child_content_icon) : header.child_content_icon == null;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals checks, in the same order, as result = 31 *
        // result + field hash, using 0 for null. Example: with only the title set, the result is
        // the title's hash times 31 to the fourth power, wrapping on int overflow.
        int result = child_content_title != null ? child_content_title.hashCode() : 0;
        result = 31 * result + (child_content_id != null ? child_content_id.hashCode() : 0);
        result = 31 * result + (child_content_go_type != null ? child_content_go_type.hashCode() : 0);
        result = 31 * result + (update_time_view != null ? update_time_view.hashCode() : 0);
        result = 31 * result + (child_content_icon != null ? child_content_icon.hashCode() : 0);
        return result;
    }

    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id and mixed_id go through writeValue so null survives, while mixed_item_type goes
        // through writeInt. Each write has a matching read at the same position in the Parcel
        // constructor, so any change must be made in both places.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.child_content_title);
        dest.writeString(this.child_content_id);
        dest.writeString(this.child_content_switch_type);
        dest.writeString(this.child_content_go_type);
        dest.writeString(this.update_time_view);
        dest.writeString(this.child_content_icon);
    }

    protected CourseHeaderInfo(Parcel in) {
        // readValue returns an Object that is either null or the written Long, hence the cast; the
        // same applies to mixed_id below.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.child_content_title = in.readString();
        this.child_content_id = in.readString();
        this.child_content_switch_type = in.readString();
        this.child_content_go_type = in.readString();
        this.update_time_view = in.readString();
        this.child_content_icon = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework looks it up by name to
     * rebuild instances and arrays.
     */
    public static final Creator<CourseHeaderInfo> CREATOR = new Creator<CourseHeaderInfo>() {
        @Override
        public CourseHeaderInfo createFromParcel(Parcel source) {return new CourseHeaderInfo(source);}

        @Override
        public CourseHeaderInfo[] newArray(int size) {return new CourseHeaderInfo[size];}
    };
}
