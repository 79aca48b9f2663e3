/*
 * Holds one comment inside a message: its id and text, the user it is aimed at by id and name, a
 * reply_list_id and an optional list of image strings. It is the comment part nested in
 * MeMyMessageCTTBean. It is parcelled field by field, five strings followed by the string list, in
 * the same order on write and read.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 评论信息
 */
public class MyMsgCommentInfoBean implements Parcelable {
    private String comment_id;
    private String comment;
    private String at_comment_user_id;
    private String at_comment_username;
    private String reply_list_id;// 消息评论方式高仿微信朋友圈，判断是否为回复评论： reply_list_id
    /**
     * createStringArrayList returns an ArrayList, which fits this field type directly; null is
     * allowed and round-trips as null.
     */
    private ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAt_comment_user_id() {
        return at_comment_user_id;
    }

    public void setAt_comment_user_id(String at_comment_user_id) {
        this.at_comment_user_id = at_comment_user_id;
    }

    public String getAt_comment_username() {
        return at_comment_username;
    }

    public void setAt_comment_username(String at_comment_username) {
        this.at_comment_username = at_comment_username;
    }

    public String getReply_list_id() {
        return reply_list_id;
    }

    public void setReply_list_id(String reply_list_id) {
        this.reply_list_id = reply_list_id;
    }

    public MyMsgCommentInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_id);
        dest.writeString(this.comment);
        dest.writeString(this.at_comment_user_id);
        dest.writeString(this.at_comment_username);
        dest.writeString(this.reply_list_id);
        // The list goes last; writeStringList stores the size and then each string, and stores a
        // null list as a marker that the reader turns back into null.
        dest.writeStringList(this.images);
    }

    protected MyMsgCommentInfoBean(Parcel in) {
        this.comment_id = in.readString();
        this.comment = in.readString();
        this.at_comment_user_id = in.readString();
        this.at_comment_username = in.readString();
        this.reply_list_id = in.readString();
        // Must stay after reply_list_id, mirroring writeToParcel; an empty list comes back as an
        // empty ArrayList, and a null one as null.
        this.images = in.createStringArrayList();
    }

    public static final Creator<MyMsgCommentInfoBean> CREATOR = new Creator<MyMsgCommentInfoBean>() {
        @Override
        public MyMsgCommentInfoBean createFromParcel(Parcel source) {
            return new MyMsgCommentInfoBean(source);
        }

        @Override
        public MyMsgCommentInfoBean[] newArray(int size) {
            return new MyMsgCommentInfoBean[size];
        }
    };
}
