/*
 * Describes a game tag with a title, id, type and an optional list of child tags; Gson fills it
 * from JSON, and it is passed between components through a Parcel. Through SerializedName, Gson
 * reads the title from either "tag_title" or "title" and the id from either "tag_id" or "id", and
 * it always writes the first name. Equality and hashing use only the title, id and child list. The
 * child list travels as a typed list rebuilt with ChildLabelInfo.CREATOR, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameLabelInfo implements Parcelable {
    private Long _id;
    //当前用户
    private String cur_user_id;
    //当前游戏ID
    private String cur_game_id;
    //标签名字
    @SerializedName(value = "tag_title", alternate = {"title"})
    private String tag_title;
    //标签ID
    @SerializedName(value = "tag_id", alternate = {"id"})
    private String tag_id;
    private String switch_type;
    //二级标签
    private List<ChildLabelInfo> child_tag;
    private String tag_more;
    private String yard_id;
    private String tag_type;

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

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }


    public String getSwitch_type() {
        return switch_type;
    }

    public void setSwitch_type(String switch_type) {
        this.switch_type = switch_type;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }



    public void setChild_tag(List<ChildLabelInfo> child_tag) {
        this.child_tag = child_tag;
    }

    public List<ChildLabelInfo> getChild_tag() {
        return child_tag;
    }

    public String getTag_more() {
        return tag_more;
    }

    public void setTag_more(String tag_more) {
        this.tag_more = tag_more;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    public GameLabelInfo() {
    }

    /**
     * Builds a label that carries only a title; every other field stays null.
     */
    public GameLabelInfo(String tag_title) {
        this.tag_title = tag_title;
    }

    /**
     * Builds a label with a title and a type only, leaving the id, the children and the rest null.
     */
    public GameLabelInfo(String tag_title, String tag_type) {
        this.tag_title = tag_title;
        this.tag_type = tag_type;
    }

    @Override
    public boolean equals(Object o) {
        // Checks null first, then instanceof, so a subclass instance can equal a GameLabelInfo
        // with the same title, id and children; _id, user, game, switch_type, tag_type, tag_more
        // and yard_id are ignored.
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof GameLabelInfo)) return false;

        GameLabelInfo that = (GameLabelInfo) o;

        if (getTag_title() != null ? !getTag_title().equals(that.getTag_title()) : that.getTag_title() != null)
            return false;
        if (getTag_id() != null ? !getTag_id().equals(that.getTag_id()) : that.getTag_id() != null)
            return false;
        // Child lists are compared with List.equals, element by element in order, so the outcome
        // depends on how ChildLabelInfo defines equals; two labels that both have null child lists
        // are equal on this field.
        return getChild_tag() != null ? getChild_tag().equals(that.getChild_tag()) : that.getChild_tag() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal labels hash alike. Example: title "A"
        // (hash 65) with a null id and null children gives 65, then 31*65 = 2015, then 31*2015 =
        // 62465.
        int result = getTag_title() != null ? getTag_title().hashCode() : 0;
        result = 31 * result + (getTag_id() != null ? getTag_id().hashCode() : 0);
        result = 31 * result + (getChild_tag() != null ? getChild_tag().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with child_tag written last after
        // yard_id; the Parcel constructor must follow this same sequence.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.tag_title);
        dest.writeString(this.tag_id);
        dest.writeString(this.switch_type);
        dest.writeString(this.tag_type);
        dest.writeString(this.tag_more);
        dest.writeString(this.yard_id);
        // writeTypedList records a null list with a marker, so createTypedArrayList returns null
        // on the other side rather than an empty list.
        dest.writeTypedList(this.child_tag);
    }

    protected GameLabelInfo(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.tag_title = in.readString();
        this.tag_id = in.readString();
        this.switch_type = in.readString();
        this.tag_type = in.readString();
        this.tag_more = in.readString();
        this.yard_id = in.readString();
        // Rebuilds each child through ChildLabelInfo.CREATOR, which must read what
        // ChildLabelInfo's own writeToParcel wrote.
        this.child_tag = in.createTypedArrayList(ChildLabelInfo.CREATOR);
    }

    public static final Creator<GameLabelInfo> CREATOR = new Creator<GameLabelInfo>() {
        @Override
        public GameLabelInfo createFromParcel(Parcel source) {
            return new GameLabelInfo(source);
        }

        @Override
        public GameLabelInfo[] newArray(int size) {
            return new GameLabelInfo[size];
        }
    };
}
