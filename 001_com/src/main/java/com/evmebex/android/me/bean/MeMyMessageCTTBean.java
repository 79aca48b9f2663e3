/*
 * Groups one message entry: comment, information, user and feed sub-objects, plus a description, a
 * show_time and ST, all parcelable as one unit. The four sub-objects are nested through
 * writeParcelable and readParcelable, so each must itself be Parcelable, and any of them may be
 * null after unparceling. Write and read follow the same seven-step order, and that order alone
 * ties each value to its field.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

public class MeMyMessageCTTBean implements Parcelable {
    private MyMsgCommentInfoBean comment_info;
    private MyMsgInformationIfonBean information_info;
    private UserInfoBean user_info;
    private MyMsgFeedInfoBean feed_info;
    private String desc;
    private long show_time;
    private String ST;


    public MyMsgCommentInfoBean getComment_info() {
        return comment_info;
    }

    public void setComment_info(MyMsgCommentInfoBean comment_info) {
        this.comment_info = comment_info;
    }

    public MyMsgInformationIfonBean getInformation_info() {
        return information_info;
    }

    public void setInformation_info(MyMsgInformationIfonBean information_info) {
        this.information_info = information_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public MyMsgFeedInfoBean getFeed_info() {
        return feed_info;
    }

    public void setFeed_info(MyMsgFeedInfoBean feed_info) {
        this.feed_info = feed_info;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getShow_time() {
        return show_time;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public MeMyMessageCTTBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags on lets nested objects see the same write flags as this one;
        // writeParcelable also records the concrete class name so the object can be rebuilt on
        // read.
        dest.writeParcelable(this.comment_info, flags);
        dest.writeParcelable(this.information_info, flags);
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.feed_info, flags);
        dest.writeString(this.desc);
        // show_time is a primitive long, so it is written with writeLong, and an unset value comes
        // back as 0 rather than null.
        dest.writeLong(this.show_time);
        dest.writeString(this.ST);
    }

    protected MeMyMessageCTTBean(Parcel in) {
        // Each readParcelable call uses the nested bean's own class loader to find its class and
        // CREATOR; the calls must stay in the same order as the four writeParcelable calls.
        this.comment_info = in.readParcelable(MyMsgCommentInfoBean.class.getClassLoader());
        this.information_info = in.readParcelable(MyMsgInformationIfonBean.class.getClassLoader());
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.feed_info = in.readParcelable(MyMsgFeedInfoBean.class.getClassLoader());
        this.desc = in.readString();
        this.show_time = in.readLong();
        this.ST = in.readString();
    }

    public static final Creator<MeMyMessageCTTBean> CREATOR = new Creator<MeMyMessageCTTBean>() {
        @Override
        public MeMyMessageCTTBean createFromParcel(Parcel source) {
            return new MeMyMessageCTTBean(source);
        }

        @Override
        public MeMyMessageCTTBean[] newArray(int size) {
            return new MeMyMessageCTTBean[size];
        }
    };
}
