/*
 * Holds setting data for Parcelable transfer: a list of tag strings, lists of HighestLevels,
 * PlaySettingExt and RegionBean entries, and three plain strings, all behind getters and setters.
 * writeToParcel writes the four lists first and then the three strings. The protected Parcel
 * constructor reads them back in the same order, using each element type's CREATOR. Those three
 * element types must therefore all be Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.RegionBean;

import java.util.List;

public class SettingInfoEntity implements Parcelable {
    /**
     * Written with writeStringList and read with createStringArrayList. Whatever List
     * implementation was set, the unparcelled object holds an ArrayList, or null if the list was
     * null.
     */
    private List<String> god_tags;
    private List<HighestLevels> god_highest_levels;
    private List<PlaySettingExt> ext;
    private List<RegionBean> region1;
    private String demo_show_image;
    private String demo_hightest_level_image;
    private String idcard_demo;

    public List<String> getGod_tags() {
        return god_tags;
    }

    public void setGod_tags(List<String> god_tags) {
        this.god_tags = god_tags;
    }

    public List<HighestLevels> getGod_highest_levels() {
        return god_highest_levels;
    }

    public void setGod_highest_levels(List<HighestLevels> god_highest_levels) {
        this.god_highest_levels = god_highest_levels;
    }

    public List<PlaySettingExt> getExt() {
        return ext;
    }

    public void setExt(List<PlaySettingExt> ext) {
        this.ext = ext;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    public String getDemo_show_image() {
        return demo_show_image;
    }

    public void setDemo_show_image(String demo_show_image) {
        this.demo_show_image = demo_show_image;
    }

    public String getDemo_hightest_level_image() {
        return demo_hightest_level_image;
    }

    public void setDemo_hightest_level_image(String demo_hightest_level_image) {
        this.demo_hightest_level_image = demo_hightest_level_image;
    }

    public String getIdcard_demo() {
        return idcard_demo;
    }

    public void setIdcard_demo(String idcard_demo) {
        this.idcard_demo = idcard_demo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.god_tags);
        // writeTypedList flattens each element through its own writeToParcel. A null list is
        // written as a -1 length and comes back as null, not as an empty list.
        dest.writeTypedList(this.god_highest_levels);
        dest.writeTypedList(this.ext);
        dest.writeTypedList(this.region1);
        dest.writeString(this.demo_show_image);
        dest.writeString(this.demo_hightest_level_image);
        dest.writeString(this.idcard_demo);
    }

    public SettingInfoEntity() {
    }

    /**
     * The read order must match writeToParcel exactly. Each typed list needs the CREATOR of its
     * own element class, and passing the wrong one would misread all following bytes.
     */
    protected SettingInfoEntity(Parcel in) {
        this.god_tags = in.createStringArrayList();
        this.god_highest_levels = in.createTypedArrayList(HighestLevels.CREATOR);
        this.ext = in.createTypedArrayList(PlaySettingExt.CREATOR);
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
        this.demo_show_image = in.readString();
        this.demo_hightest_level_image = in.readString();
        this.idcard_demo = in.readString();
    }

    /**
     * Android uses this to unparcel the class. newArray backs parcelled arrays of it.
     */
    public static final Parcelable.Creator<SettingInfoEntity> CREATOR = new Parcelable.Creator<SettingInfoEntity>() {
        @Override
        public SettingInfoEntity createFromParcel(Parcel source) {
            return new SettingInfoEntity(source);
        }

        @Override
        public SettingInfoEntity[] newArray(int size) {
            return new SettingInfoEntity[size];
        }
    };
}
