/*
 * Describes one joined item entry: a message_type code, an item title, id and content, share data,
 * a picture and image_type, a display time and two related ids. Every field but message_item_share
 * travels as a string; the share object is nested as a Parcelable. writeToParcel and the Parcel
 * constructor walk the ten fields in the same order, so a new field has to go at the same position
 * on both sides.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.share.ShareInfoBean;

public class MyJoinBean implements Parcelable {

    private String message_type;//": "1",//1==>forum,2==>topic,3==>group,4==>hot,5==>video,6==>jump,7==>micVideo,8==>getVip,9==>cancelVip,10==>voice
    private String message_item_title;//": "游戏论坛",
    private String message_item_id;//": "女神、女汉纸、女小攻——快快来吧",
    private String message_item_content;//": "女神、女汉纸、女小攻",
    /**
     * Nested share data; it may be null and is written with writeParcelable, so its class travels
     * with it.
     */
    private ShareInfoBean message_item_share;
    private String message_item_pic;
    private String image_type;//": 图片类型【 0 or 1 】 如果是0：为单个图片，然后将 message_item_pic 对应为 58*58 size 的图片（js无需请求）；如果是 1： 为多个图片类型（ 使用 , 号进行分割 ）， 共4个，请使用 message_item_pic,
    /**
     * Backs two accessor pairs: getShow_time/setShow_time and getView_time/setView_time both read
     * and write this one field, so a value set through one pair shows through the other.
     */
    private String view_time;//": 展示时间,
    private String comment_id;
    private String yard_id;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Returns view_time; this class has no separate show_time field.
     */
    public String getShow_time() {
        return view_time;
    }

    /**
     * Writes view_time, so setShow_time("10") followed by getView_time() yields "10".
     */
    public void setShow_time(String show_time) {
        this.view_time = show_time;
    }

    public String getMessage_item_pic() {
        return message_item_pic;
    }

    public void setMessage_item_pic(String message_item_pic) {
        this.message_item_pic = message_item_pic;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getMessage_item_title() {
        return message_item_title;
    }

    public void setMessage_item_title(String message_item_title) {
        this.message_item_title = message_item_title;
    }

    public String getMessage_item_id() {
        return message_item_id;
    }

    public void setMessage_item_id(String message_item_id) {
        this.message_item_id = message_item_id;
    }

    public String getMessage_item_content() {
        return message_item_content;
    }

    public void setMessage_item_content(String message_item_content) {
        this.message_item_content = message_item_content;
    }

    public ShareInfoBean getMessage_item_share() {
        return message_item_share;
    }

    public void setMessage_item_share(ShareInfoBean message_item_share) {
        this.message_item_share = message_item_share;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    /**
     * Same field as getShow_time.
     */
    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message_type);
        dest.writeString(this.message_item_title);
        dest.writeString(this.message_item_id);
        dest.writeString(this.message_item_content);
        // The nested share object sits between the content string and the picture string; its
        // reader must sit at the same position.
        dest.writeParcelable(this.message_item_share, flags);
        dest.writeString(this.message_item_pic);
        dest.writeString(this.image_type);
        dest.writeString(this.view_time);
        dest.writeString(this.comment_id);
        dest.writeString(this.yard_id);
    }

    public MyJoinBean() {
    }

    protected MyJoinBean(Parcel in) {
        this.message_type = in.readString();
        this.message_item_title = in.readString();
        this.message_item_id = in.readString();
        this.message_item_content = in.readString();
        // Uses ShareInfoBean's class loader so the nested class recorded by writeParcelable can be
        // resolved; returns null if null was written.
        this.message_item_share = in.readParcelable(ShareInfoBean.class.getClassLoader());
        this.message_item_pic = in.readString();
        this.image_type = in.readString();
        this.view_time = in.readString();
        // comment_id and yard_id come last, matching the last two writeString calls.
        this.comment_id = in.readString();
        this.yard_id = in.readString();
    }

    /**
     * Public static CREATOR that Android looks up to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<MyJoinBean> CREATOR = new Creator<MyJoinBean>() {
        @Override
        public MyJoinBean createFromParcel(Parcel source) {
            return new MyJoinBean(source);
        }

        @Override
        public MyJoinBean[] newArray(int size) {
            return new MyJoinBean[size];
        }
    };
}
