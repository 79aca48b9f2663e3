/*
 * Carries three string values of a tag (an image, a highlighted name and an information id)
 * through a Parcel. The same three strings are written and read in the same order. Because Parcels
 * are read by position, swapping two writeString calls without swapping the reads would put each
 * value into the wrong field, with no error raised.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfoBean implements Parcelable{

    private String thumb_img;
    private String name_hl;
    private String information_id;

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb_img);
        dest.writeString(this.name_hl);
        dest.writeString(this.information_id);
    }

    public TagInfoBean() {
    }

    protected TagInfoBean(Parcel in) {
        // Reads in the order writeToParcel writes: thumb_img, then name_hl, then information_id.
        this.thumb_img = in.readString();
        this.name_hl = in.readString();
        this.information_id = in.readString();
    }

    /**
     * The platform finds this static field by name to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<TagInfoBean> CREATOR = new Parcelable.Creator<TagInfoBean>() {
        @Override
        public TagInfoBean createFromParcel(Parcel source) {
            return new TagInfoBean(source);
        }

        @Override
        public TagInfoBean[] newArray(int size) {
            return new TagInfoBean[size];
        }
    };
}
