/*
 * Holds information-item data (an id, a forum title, a background image and a yard_id) as four
 * strings that are parcelled in declaration order. It is nested inside MeMyMessageCTTBean through
 * writeParcelable, so its CREATOR is what rebuilds it there.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯信息
 */
public class MyMsgInformationIfonBean implements Parcelable {
    private String information_id;
    private String forum_title;// ": "女神、女汉纸、女小攻——快快来吧",
    private String bg_image;// ": http://www.xxx.jpg,
    private String yard_id;

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    /**
     * Returns 0, meaning no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them the same
        // way; any null string round-trips as null.
        dest.writeString(this.information_id);
        dest.writeString(this.forum_title);
        dest.writeString(this.bg_image);
        dest.writeString(this.yard_id);
    }

    public MyMsgInformationIfonBean() {
    }

    protected MyMsgInformationIfonBean(Parcel in) {
        this.information_id = in.readString();
        this.forum_title = in.readString();
        this.bg_image = in.readString();
        this.yard_id = in.readString();
    }

    /**
     * Android reads this public static field by name; without it readParcelable could not rebuild
     * the object.
     */
    public static final Creator<MyMsgInformationIfonBean> CREATOR = new Creator<MyMsgInformationIfonBean>() {
        @Override
        public MyMsgInformationIfonBean createFromParcel(Parcel source) {
            return new MyMsgInformationIfonBean(source);
        }

        @Override
        public MyMsgInformationIfonBean[] newArray(int size) {
            return new MyMsgInformationIfonBean[size];
        }
    };
}
