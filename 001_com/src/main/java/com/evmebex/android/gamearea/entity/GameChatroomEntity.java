/*
 * Holds one chat-room entry tied to a user, a game and a tag, and lets it travel between Android
 * components through a Parcel. Equality and hashing use only the four lts_ fields. Two entries for
 * different users, games or rows therefore compare equal when those four match, which matters when
 * instances sit in sets or are deduplicated in lists. writeToParcel and the Parcel constructor
 * must handle the fields in the same order with matching types, and Android rebuilds instances
 * through CREATOR.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameChatroomEntity implements Parcelable {
    /**
     * Boxed so it can be null; it is written with writeValue, so a null survives the Parcel round
     * trip instead of failing.
     */
    private Long _id;
    //当前用户id
    private String cur_user_id;
    //当前游戏id
    private String cur_game_id;
    private String cur_tag_id;
    private String child_tag_id;
    private int mixed_item_type;
    private Long mixed_id;
    private String lts_tag;
    private String lts_name;
    private String lts_icon;
    private int template;
    private long lts_id;
    private String update_time;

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

    public String getLts_tag() {
        return lts_tag;
    }

    public void setLts_tag(String lts_tag) {
        this.lts_tag = lts_tag;
    }

    public String getLts_name() {
        return lts_name;
    }

    public void setLts_name(String lts_name) {
        this.lts_name = lts_name;
    }

    public String getLts_icon() {
        return lts_icon;
    }

    public void setLts_icon(String lts_icon) {
        this.lts_icon = lts_icon;
    }

    public long getLts_id() {
        return lts_id;
    }

    public void setLts_id(long lts_id) {
        this.lts_id = lts_id;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass is never
        // equal to a plain GameChatroomEntity.
        if (o == null || getClass() != o.getClass()) return false;

        GameChatroomEntity that = (GameChatroomEntity) o;

        // Only lts_id, lts_tag, lts_name and lts_icon decide equality; _id, the user, game and tag
        // ids, template and update_time are ignored.
        if (lts_id != that.lts_id) return false;
        if (lts_tag != null ? !lts_tag.equals(that.lts_tag) : that.lts_tag != null) return false;
        if (lts_name != null ? !lts_name.equals(that.lts_name) : that.lts_name != null)
            return false;
        return lts_icon != null ? lts_icon.equals(that.lts_icon) : that.lts_icon == null;

    }

    @Override
    public int hashCode() {
        int result = lts_tag != null ? lts_tag.hashCode() : 0;
        result = 31 * result + (lts_name != null ? lts_name.hashCode() : 0);
        result = 31 * result + (lts_icon != null ? lts_icon.hashCode() : 0);
        // Folds the high 32 bits of lts_id into the low ones before the int cast. Example: with
        // all three strings null and lts_id 5, the result goes 0, 0, 0, then 31*0 + (5 ^ 0) = 5.
        result = 31 * result + (int) (lts_id ^ (lts_id >>> 32));
        return result;
    }

    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    /**
     * Sets every field; the parameter order matches the order in which fields are written to the
     * Parcel.
     */
    public GameChatroomEntity(Long _id, String cur_user_id, String cur_game_id,
                              String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id,
                              String lts_tag, String lts_name, String lts_icon, int template, long lts_id, String update_time) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.lts_tag = lts_tag;
        this.lts_name = lts_name;
        this.lts_icon = lts_icon;
        this.template = template;
        this.lts_id = lts_id;
        this.update_time = update_time;
    }

    /**
     * Leaves every reference field null and the numeric fields 0 until the setters fill them.
     */
    public GameChatroomEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null Long can be written, which writeLong
        // could not do.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.lts_tag);
        dest.writeString(this.lts_name);
        dest.writeString(this.lts_icon);
        dest.writeInt(this.template);
        dest.writeLong(this.lts_id);
        dest.writeString(this.update_time);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; adding or moving a field on one side
     * only shifts every later read and corrupts the object.
     */
    protected GameChatroomEntity(Parcel in) {
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.lts_tag = in.readString();
        this.lts_name = in.readString();
        this.lts_icon = in.readString();
        this.template = in.readInt();
        this.lts_id = in.readLong();
        this.update_time = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<GameChatroomEntity> CREATOR = new Creator<GameChatroomEntity>() {
        @Override
        public GameChatroomEntity createFromParcel(Parcel source) {
            return new GameChatroomEntity(source);
        }

        @Override
        public GameChatroomEntity[] newArray(int size) {
            return new GameChatroomEntity[size];
        }
    };
}
