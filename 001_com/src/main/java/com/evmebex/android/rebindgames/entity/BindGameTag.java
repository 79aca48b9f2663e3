/*
 * Parcelable model of one named tag and its list of BindGameTagInfo entries. The parcel form is
 * the name followed by the typed list, read back in the same order with BindGameTagInfo.CREATOR,
 * so each entry is rebuilt by its own parcel constructor.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BindGameTag implements Parcelable {

    /**
     * tagsName
     */
    private String tagsName;

    /**
     * tagInfoList
     */
    private ArrayList<BindGameTagInfo> tagInfoList;

    public BindGameTag() {
    }




    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    public ArrayList<BindGameTagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(ArrayList<BindGameTagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    /**
     * Reads in the same order that writeToParcel writes; a null list written by writeTypedList
     * comes back as null, not as an empty list.
     */
    protected BindGameTag(Parcel in) {
        tagsName = in.readString();
        tagInfoList = in.createTypedArrayList(BindGameTagInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagsName);
        dest.writeTypedList(tagInfoList);
    }

    public static final Creator<BindGameTag> CREATOR = new Creator<BindGameTag>() {
        @Override
        public BindGameTag createFromParcel(Parcel in) {
            return new BindGameTag(in);
        }

        @Override
        public BindGameTag[] newArray(int size) {
            return new BindGameTag[size];
        }
    };
}
