/*
 * Holds one user record in a recommendation list, together with the user, game and tag context it
 * was listed under, and lets Android pass it between components as a Parcelable. Instances are
 * filled either through the full constructor, the setters or the Parcel constructor. Equality and
 * hashing look only at the six user-facing fields, so records from different contexts can compare
 * equal. writeToParcel and the Parcel constructor share one fixed field order that both sides must
 * keep.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecUserEntity implements Parcelable {
    /**
     * Boxed Long, so it may be null; it is written with writeValue, which carries a null through
     * the parcel.
     */
    private Long _id;
    private String cur_user_id;
    private String cur_game_id;
    private String cur_tag_id;
    private String child_tag_id;
    /**
     * Primitive int, so it is 0 after the no-argument constructor and is never null.
     */
    private int mixed_item_type;
    private Long mixed_id;
    private String user_tag;
    private String user_id;
    private String update_time;
    private String user_name;
    private String user_icon;
    private String follow_type;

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

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    /**
     * Assigns all thirteen fields in declaration order; any argument may be null except
     * mixed_item_type.
     */
    public RecUserEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String user_tag, String user_id, String update_time, String user_name, String user_icon, String follow_type) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.user_tag = user_tag;
        this.user_id = user_id;
        this.update_time = update_time;
        this.user_name = user_name;
        this.user_icon = user_icon;
        this.follow_type = follow_type;
    }

    /**
     * Leaves every reference field null and mixed_item_type at 0, for filling through setters.
     */
    public RecUserEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain RecUserEntity.
        if (o == null || getClass() != o.getClass()) return false;

        RecUserEntity reseting = (RecUserEntity) o;

        // Compares only user_tag, user_id, update_time, user_name, user_icon and follow_type; _id,
        // the cur_ and child_ fields and the mixed_ fields are ignored, so two records with
        // different _id but matching six fields are equal. In each clause a null field matches
        // only another null.
        return !(user_tag != null ? !user_tag.equals(reseting.user_tag) : reseting.user_tag != null)
                && !(user_id != null ? !user_id.equals(reseting.user_id) : reseting.user_id != null)
                && !(update_time != null ? !update_time.equals(reseting.update_time) : reseting.update_time != null)
                && !(user_name != null ? !user_name.equals(reseting.user_name) : reseting.user_name != null)
                && !(user_icon != null ? !user_icon.equals(reseting.user_icon) : reseting.user_icon != null)
                && !(follow_type != null ? !follow_type.equals(reseting.follow_type) : reseting.follow_type != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, in the same order, so equal records get
        // equal hashes; a null field adds 0, and a record with all six null hashes to 0.
        int result = user_tag != null ? user_tag.hashCode() : 0;
        // Each step multiplies the running value by 31 before adding the next field's hash, so int
        // overflow simply wraps.
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        result = 31 * result + (update_time != null ? update_time.hashCode() : 0);
        result = 31 * result + (user_name != null ? user_name.hashCode() : 0);
        result = 31 * result + (user_icon != null ? user_icon.hashCode() : 0);
        result = 31 * result + (follow_type != null ? follow_type.hashCode() : 0);
        return result;
    }

    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    /**
     * The framework calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to size typed arrays.
     */
    public static final Creator<RecUserEntity> CREATOR = new Creator<RecUserEntity>() {
        @Override
        public RecUserEntity createFromParcel(Parcel source) {
            return new RecUserEntity(source);
        }

        @Override
        public RecUserEntity[] newArray(int size) {
            return new RecUserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field's position in this sequence must match the read in the Parcel constructor;
        // moving, adding or dropping one write without the matching read shifts every later field.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.user_tag);
        dest.writeString(this.user_id);
        dest.writeString(this.update_time);
        dest.writeString(this.user_name);
        dest.writeString(this.user_icon);
        dest.writeString(this.follow_type);
    }

    protected RecUserEntity(Parcel in) {
        // readValue yields an Object, so it is cast back to Long; a null written by writeValue
        // comes back as null.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        // Read with readInt to match the writeInt on the other side, keeping the two streams
        // aligned.
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_tag = in.readString();
        this.user_id = in.readString();
        this.update_time = in.readString();
        this.user_name = in.readString();
        this.user_icon = in.readString();
        this.follow_type = in.readString();
    }
}
