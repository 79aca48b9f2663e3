/*
 * Holds the settings for a discount activity and two banners, each an image plus a jump target,
 * along with two background texts, and makes them parcelable. Every field except the first is a
 * String. The Parcel layout is therefore one int followed by seven Strings in declaration order,
 * and the Parcel constructor and writeToParcel must keep that order in step.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerUserPayBean implements Parcelable {


    //是否开启折扣活动
    private int discount_activity;

    //折扣活动描述
    private String discount_activity_desc;

    //banner的图片链接
    private String banner_image;

    //banner跳转链接
    private String banner_link;

    //banner2的图片链接
    private String banner_image2;

    //banner2跳转链接
    private String banner_link2;

    //banner背景的文案1
    private String bg_text1;

    //banner背景的文案2
    private String bg_text2;

    /**
     * Its place in the class does not matter, because Android looks up the public static field
     * named CREATOR and rebuilds instances through the protected constructor.
     */
    public static final Parcelable.Creator<CustomerUserPayBean> CREATOR = new Parcelable.Creator<CustomerUserPayBean>() {
        @Override
        public CustomerUserPayBean createFromParcel(Parcel source) {
            return new CustomerUserPayBean(source);
        }

        @Override
        public CustomerUserPayBean[] newArray(int size) {
            return new CustomerUserPayBean[size];
        }
    };

    public CustomerUserPayBean() {
    }


    /**
     * Reads back exactly what writeToParcel wrote, with the int first. Reading a String first here
     * would misalign every value that follows.
     */
    protected CustomerUserPayBean(Parcel in) {
        this.discount_activity = in.readInt();
        this.discount_activity_desc = in.readString();
        this.banner_image = in.readString();
        this.banner_link = in.readString();
        this.banner_image2 = in.readString();
        this.banner_link2 = in.readString();
        this.bg_text1 = in.readString();
        this.bg_text2 = in.readString();
    }

    /**
     * Strings may be null and come back as null. discount_activity is written as a raw int, so any
     * value survives the round trip, not only 0 or 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.discount_activity);
        dest.writeString(this.discount_activity_desc);
        dest.writeString(this.banner_image);
        dest.writeString(this.banner_link);
        dest.writeString(this.banner_image2);
        dest.writeString(this.banner_link2);
        dest.writeString(this.bg_text1);
        dest.writeString(this.bg_text2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The accessors only store and return values. No defaults are set, so the Strings stay null
     * and discount_activity stays 0 until they are set or read from a Parcel.
     */
    public int getDiscount_activity() {
        return discount_activity;
    }

    public void setDiscount_activity(int discount_activity) {
        this.discount_activity = discount_activity;
    }

    public String getDiscount_activity_desc() {
        return discount_activity_desc;
    }

    public void setDiscount_activity_desc(String discount_activity_desc) {
        this.discount_activity_desc = discount_activity_desc;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public String getBanner_link() {
        return banner_link;
    }

    public void setBanner_link(String banner_link) {
        this.banner_link = banner_link;
    }

    public String getBanner_image2() {
        return banner_image2;
    }

    public void setBanner_image2(String banner_image2) {
        this.banner_image2 = banner_image2;
    }

    public String getBanner_link2() {
        return banner_link2;
    }

    public void setBanner_link2(String banner_link2) {
        this.banner_link2 = banner_link2;
    }

    public String getBg_text1() {
        return bg_text1;
    }

    public void setBg_text1(String bg_text1) {
        this.bg_text1 = bg_text1;
    }

    public String getBg_text2() {
        return bg_text2;
    }

    public void setBg_text2(String bg_text2) {
        this.bg_text2 = bg_text2;
    }
}
