/*
 * Describes a child tag (id, title, type and flags) tied to a user and a game, optionally with a
 * list of MixedFlowEntity items, and moves all of it through a Parcel. Equality and hashing depend
 * only on the tag title and tag id. Two instances with different users, games or items therefore
 * still count as equal, which matters when they are kept in sets or matched in lists. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChildLabelInfo implements Parcelable {

    /**
     * Boxed Long so it can stay null until assigned; it is written with writeValue, which records
     * the null case.
     */
    private Long _id;

    private String cur_user_id;

    private String cur_game_id;
    private String tag_type;

    private String child_tag_title;

    private String child_tag_id;

    private String child_switch_type;

    private String tag_is_more;

    private List<MixedFlowEntity> mixed_item;

    /**
     * Sets only the four tag fields; _id, user, game, switch type and the item list stay null.
     */
    public ChildLabelInfo(String child_tag_id, String child_tag_title, String tag_type, String tag_is_more) {
        this.child_tag_id = child_tag_id;
        this.child_tag_title = child_tag_title;
        this.tag_type = tag_type;
        this.tag_is_more = tag_is_more;
    }

    public List<MixedFlowEntity> getMixed_item() {
        return mixed_item;
    }

    public void setMixed_item(List<MixedFlowEntity> mixed_item) {
        this.mixed_item = mixed_item;
    }

    public ChildLabelInfo() {}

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

    public String getChild_tag_title() {
        return child_tag_title;
    }

    public void setChild_tag_title(String child_tag_title) {
        this.child_tag_title = child_tag_title;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getChild_switch_type() {
        return child_switch_type;
    }

    public void setChild_switch_type(String child_switch_type) {
        this.child_switch_type = child_switch_type;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    /**
     * Compares the titles first, with null equal only to null, then compares the ids the same way.
     * If the titles differ, the branch is skipped and the final return false is reached. Example:
     * titles both null and ids both "7" gives true, while title "A" against "B" gives false
     * whatever the ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;

        if (o instanceof ChildLabelInfo) {
            ChildLabelInfo temp = (ChildLabelInfo) o;
            if (this.getChild_tag_title() != null ? this.getChild_tag_title().equals(temp.getChild_tag_title()) : temp.getChild_tag_title() == null) {
                if (this.getChild_tag_id() != null) {
                    return this.getChild_tag_id().equals(temp.getChild_tag_id());
                } else if (temp.getChild_tag_id() == null) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // only the fields compared in equals
        int result = this.getChild_tag_title() != null ? this.getChild_tag_title().hashCode() : 0;
        // Folds the values as title hash times 31 plus id hash, using 0 for a null field, so it
        // agrees with equals when either field is null.
        result = 31 * result + (this.getChild_tag_id() != null ? this.getChild_tag_id().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id goes through writeValue so a null Long survives the trip. mixed_item, at the end,
        // uses writeTypedList and is matched by createTypedArrayList(MixedFlowEntity.CREATOR) in
        // the constructor.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.tag_type);
        dest.writeString(this.child_tag_title);
        dest.writeString(this.child_tag_id);
        dest.writeString(this.child_switch_type);
        dest.writeString(this.tag_is_more);
        dest.writeTypedList(this.mixed_item);
    }

    protected ChildLabelInfo(Parcel in) {
        // readValue returns Object, so the cast to Long is needed; it yields null when null was
        // written.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.tag_type = in.readString();
        this.child_tag_title = in.readString();
        this.child_tag_id = in.readString();
        this.child_switch_type = in.readString();
        this.tag_is_more = in.readString();
        this.mixed_item = in.createTypedArrayList(MixedFlowEntity.CREATOR);
    }

    public static final Creator<ChildLabelInfo> CREATOR = new Creator<ChildLabelInfo>() {
        @Override
        public ChildLabelInfo createFromParcel(Parcel source) {return new ChildLabelInfo(source);}

        @Override
        public ChildLabelInfo[] newArray(int size) {return new ChildLabelInfo[size];}
    };
}
