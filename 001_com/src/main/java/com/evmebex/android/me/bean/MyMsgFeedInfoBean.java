/*
 * Holds feed item data (yard and feed ids, a forum title, content text, a background image and
 * image_type) and parcels it as six strings. The parcel order is feed_id, forum_title, content,
 * bg_image, image_type, yard_id, which differs from the order the fields are declared in. Only
 * writeToParcel and the Parcel constructor need to agree, so the declaration order has no effect.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 朋友圈信息
 */
public class MyMsgFeedInfoBean implements Parcelable {
    /**
     * Declared first but written and read last in the Parcel.
     */
    private String yard_id;
    private String feed_id;
    private String forum_title;// ": "co some on to play game, need many god ",
    private String content;// ": co some on to play game, need many god ",
    private String bg_image;// ": http://www.xxx.jpg ,
    private String image_type;// ": 图片类型【 0 or 1 】 如果是0：为单个图片，然后将 message_item_pic 对应为 58*58 size 的图片（js无需请求）；如果是 1： 为多个图片类型（ 使用 , 号进行分割 ）， 共4个，请使用 message_item_pic,


    public String getFeed_id() {
        return feed_id;
    }


    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this order; the reader must follow it exactly, since Parcel strings carry no
        // field names.
        dest.writeString(this.feed_id);
        dest.writeString(this.forum_title);
        dest.writeString(this.content);
        dest.writeString(this.bg_image);
        dest.writeString(this.image_type);
        // yard_id comes after image_type both here and in the constructor; moving it on one side
        // only would hand each string to a neighbouring field.
        dest.writeString(this.yard_id);
    }

    public MyMsgFeedInfoBean() {
    }

    /**
     * Reads the six strings back in the write order; any of them may be null if null was written.
     */
    protected MyMsgFeedInfoBean(Parcel in) {
        this.feed_id = in.readString();
        this.forum_title = in.readString();
        this.content = in.readString();
        this.bg_image = in.readString();
        this.image_type = in.readString();
        this.yard_id = in.readString();
    }

    public static final Creator<MyMsgFeedInfoBean> CREATOR = new Creator<MyMsgFeedInfoBean>() {
        @Override
        public MyMsgFeedInfoBean createFromParcel(Parcel source) {
            return new MyMsgFeedInfoBean(source);
        }

        @Override
        public MyMsgFeedInfoBean[] newArray(int size) {
            return new MyMsgFeedInfoBean[size];
        }
    };
}
