/*
 * Carries the body of one comment and parcels it in one fixed order. The fields cover ids, text,
 * floor numbers, reply target, display time, creation time, like and reply counts, images, nested
 * replies and a deleted flag. Each reply is a FeedCommentEntity whose own commentinfo is again a
 * FeedCommentInfo, so parceling a comment walks its whole reply tree. Identity is the id string
 * alone: equals and hashCode ignore every other field.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

import java.util.ArrayList;

public class FeedCommentInfo implements Parcelable {
    /**
     * These string fields start empty rather than null, so a newly constructed instance can be
     * read without null checks.
     */
    private String id = "";// 评论ID
    private String content = "";// 评论内容
    private String number = "";//楼号 code AS
    private String c_lou = "";//原评论楼号 code AS
    private String at = "";// 被评论人ID
    private String show_time = "";// 显示时间
    private String comment_id = "";// 评论ID
    private String at_comment_id = "";// 被评论人ID
    private String type = "";// 评论类型
    private long create_time = 0;// 评论创建时间
    private UserInfoBean at_info = new UserInfoBean();// 被评论人信息

    /**
     * Unlike the fields above, these have no initial value. is_agree, agree_count_view, images,
     * reply_list and reply_count_view start null, and the ints start at 0.
     */
    private String is_agree;// 是否点赞
    private int agree_count;// 点赞统计
    private String agree_count_view;// 点赞内容
    private ArrayList<String> images;


    private int reply_count;// 回复数量
    private ArrayList<FeedCommentEntity> reply_list;// 回复列表显示内容
    private String reply_count_view;// 回复列表显示内容
    private int isDeleted;// 是否删除

    public FeedCommentInfo() {
        }

        /**
         * Reads nineteen values in exactly the order writeToParcel writes them. Adding a field
         * means inserting its read and its write at the same position on both sides.
         */
        protected FeedCommentInfo(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.number = in.readString();
        this.c_lou = in.readString();
        this.at = in.readString();
        this.show_time = in.readString();
        this.comment_id = in.readString();
        this.at_comment_id = in.readString();
        this.type = in.readString();
        this.create_time = in.readLong();
        // at_info is taken from the parcel, so it is null if null was written, even though a new
        // instance starts with an empty UserInfoBean.
        this.at_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.is_agree = in.readString();
        this.agree_count = in.readInt();
        this.agree_count_view = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so images can
        // come back null.
        this.images = in.createStringArrayList();
        this.reply_count = in.readInt();
        // Each reply is rebuilt through FeedCommentEntity.CREATOR, which reads another
        // FeedCommentInfo. Nested replies are therefore read recursively, one level per reply
        // depth.
        this.reply_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        this.reply_count_view = in.readString();
        this.isDeleted = in.readInt();
        }

        @Override
        public int describeContents() {
        return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.number);
        dest.writeString(this.c_lou);
        dest.writeString(this.at);
        dest.writeString(this.show_time);
        dest.writeString(this.comment_id);
        dest.writeString(this.at_comment_id);
        dest.writeString(this.type);
        dest.writeLong(this.create_time);
        dest.writeParcelable(this.at_info, flags);
        dest.writeString(this.is_agree);
        dest.writeInt(this.agree_count);
        dest.writeString(this.agree_count_view);
        // writeStringList writes the list length, then each string; a null list is written as
        // length -1.
        dest.writeStringList(this.images);
        dest.writeInt(this.reply_count);
        // reply_list is an ArrayList of FeedCommentEntity, so each reply's author, body and nested
        // first comment are written here in full.
        dest.writeTypedList(this.reply_list);
        dest.writeString(this.reply_count_view);
        dest.writeInt(this.isDeleted);
        }

        public static final Parcelable.Creator<FeedCommentInfo> CREATOR = new Parcelable.Creator<FeedCommentInfo>() {
        @Override
        public FeedCommentInfo createFromParcel(Parcel source) {
            return new FeedCommentInfo(source);
        }

        @Override
        public FeedCommentInfo[] newArray(int size) {
            return new FeedCommentInfo[size];
        }
        };

    public String getAt_comment_id() {
        return at_comment_id;
    }

    public void setAt_comment_id(String at_comment_id) {
        this.at_comment_id = at_comment_id;
    }

    public String getAgree_count_view() {
        return agree_count_view;
    }

    public void setAgree_count_view(String agree_count_view) {
        this.agree_count_view = agree_count_view;
    }

    public String getReply_count_view() {
        return reply_count_view;
    }

    public void setReply_count_view(String reply_count_view) {
        this.reply_count_view = reply_count_view;
    }

    public ArrayList<FeedCommentEntity> getReply_list() {
        return reply_list;
    }

    public void setReply_list(ArrayList<FeedCommentEntity> reply_list) {
        this.reply_list = reply_list;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public String getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(String is_agree) {
        this.is_agree = is_agree;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfoBean getAt_info() {
        return at_info;
    }

    public void setAt_info(UserInfoBean at_info) {
        this.at_info = at_info;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getC_lou() {
        return c_lou;
    }

    public void setC_lou(String c_lou) {
        this.c_lou = c_lou;
    }

    /**
     * 是否删除
     */
    public int getIsDeleted() {
        return isDeleted;
    }


    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

        /**
         * Two infos are equal when both ids are null or the ids match as strings. Content, counts
         * and replies are ignored, so an edited or re-fetched copy with the same id equals the old
         * one.
         */
        @Override
        public boolean equals(Object o) {
        if(o == null){
            return false;
        }else if(this == o){
            return true;
        }else if(o instanceof FeedCommentInfo){
            FeedCommentInfo info = (FeedCommentInfo)o;
            return id != null ?id.equals(info.id):info.id==null;
        }
        return false;
        }

        /**
         * Uses only id, matching equals; a null id hashes to 0.
         */
        @Override
        public int hashCode() {
        return id != null ? id.hashCode() : 0;
        }
}
