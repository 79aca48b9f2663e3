/*
 * A parcelable and serializable data holder for one tag: ten string fields, a list of menu
 * entries, a share link, a list of tab entries and a long time value. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order, which is not the order they are
 * declared in. Two tags count as equal when their ids match, ignoring case.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.services.entitys.TagMenuEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Crosses process boundaries through CREATOR and the Parcel constructor, and can also go through
 * Java serialization; the two formats are independent of each other.
 */
public class V2Tags implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes; the static getter
     * below only exposes this number.
     */
    private static final long serialVersionUID = -6412808611890223152L;

    private String id = "";
    private String name = "";
    private String name_hl = "";
    private String pic = "";
    private String description = "";
    private String tag_type = "";
    private String tip = "";
    private String gouhao = "";
    private String gouhao_hl = "";
    private String come_from = "";
    /**
     * Starts as an empty list, but setMenu can replace it with any list, including null.
     */
    private ArrayList<TagMenuEntity> menu = new ArrayList<>();
    private String shareurl = "";
    /**
     * Unlike menu, this list starts as null and stays null until setTabs is called or a parcel
     * fills it.
     */
    private ArrayList<V2TagInfoTabEntity> tabs;

    /**
     * Travels in the parcel right after come_from, so it sits between the strings and the two
     * lists on the wire.
     */
    private long time;

    public V2Tags() {
    }

    /**
     * Reads the same sequence writeToParcel writes: ten strings, time, menu, shareurl, tabs.
     * Inserting, removing or reordering a field in one method without the other shifts every later
     * read onto the wrong value.
     */
    protected V2Tags(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.name_hl = in.readString();
        this.pic = in.readString();
        this.description = in.readString();
        this.tag_type = in.readString();
        this.tip = in.readString();
        this.gouhao = in.readString();
        this.gouhao_hl = in.readString();
        this.come_from = in.readString();
        // Must stay in eleventh position to match writeLong in writeToParcel.
        this.time = in.readLong();
        // readList appends into the list it is given, so a fresh empty list is needed before the
        // read.
        this.menu = new ArrayList<>();
        in.readList(this.menu, TagMenuEntity.class.getClassLoader());
        this.shareurl = in.readString();
        // readArrayList returns a new list, and it is null when a null list was written.
        this.tabs = in.readArrayList(V2TagInfoTabEntity.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getCome_from() {
        return come_from;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public ArrayList<TagMenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<TagMenuEntity> menu) {
        this.menu = menu;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public ArrayList<V2TagInfoTabEntity> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<V2TagInfoTabEntity> tabs) {
        this.tabs = tabs;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Compares only ids, ignoring case, so "AB" and "ab" are equal. If either id is null the
     * result is false, so a tag with a null id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof V2Tags)) {
            return false;
        } else {
            return getId() != null && ((V2Tags) obj).getId() != null ? getId()
                    .equalsIgnoreCase(((V2Tags) obj).getId()) : false;
        }
    }

    /**
     * Lists every field except tabs and time.
     */
    @Override
    public String toString() {
        return "V2Tags{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", name_hl='" + name_hl + '\'' +
                ", pic='" + pic + '\'' +
                ", description='" + description + '\'' +
                ", tag_type='" + tag_type + '\'' +
                ", tip='" + tip + '\'' +
                ", gouhao='" + gouhao + '\'' +
                ", gouhao_hl='" + gouhao_hl + '\'' +
                ", come_from='" + come_from + '\'' +
                ", menu=" + menu +
                ", shareurl='" + shareurl + '\'' +
                '}';
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor; see there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_hl);
        dest.writeString(this.pic);
        dest.writeString(this.description);
        dest.writeString(this.tag_type);
        dest.writeString(this.tip);
        dest.writeString(this.gouhao);
        dest.writeString(this.gouhao_hl);
        dest.writeString(this.come_from);
        dest.writeLong(this.time);
        dest.writeList(this.menu);
        dest.writeString(this.shareurl);
        dest.writeList(this.tabs);
    }

    /**
     * The factory Android uses to rebuild tags from a parcel. It hands each parcel to the
     * protected constructor.
     */
    public static final Creator<V2Tags> CREATOR = new Creator<V2Tags>() {
        @Override
        public V2Tags createFromParcel(Parcel source) {
            return new V2Tags(source);
        }

        @Override
        public V2Tags[] newArray(int size) {
            return new V2Tags[size];
        }
    };
}
