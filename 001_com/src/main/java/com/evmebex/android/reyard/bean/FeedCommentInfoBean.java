package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A comment on a moment: its text, pictures, agree count and the signed-in user's agree (is_agree\n"1"), the replies, and the name of the comment it answers.
 */
public class FeedCommentInfoBean implements Parcelable {

    private String id;
    private String feed_id;
    private String user_id;
    private String username;
    private String content;
    private ArrayList<String> images;
    private int agree_count;
    private String is_agree;
    private int reply_count;
    private String at_comment_username;
    private String create_time;
    private int isDeleted;

    public FeedCommentInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getAt_comment_username() {
        return at_comment_username;
    }

    public void setAt_comment_username(String at_comment_username) {
        this.at_comment_username = at_comment_username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.feed_id);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.content);
        dest.writeStringList(this.images);
        dest.writeInt(this.agree_count);
        dest.writeString(this.is_agree);
        dest.writeInt(this.reply_count);
        dest.writeString(this.at_comment_username);
        dest.writeString(this.create_time);
        dest.writeInt(this.isDeleted);
    }

    protected FeedCommentInfoBean(Parcel in) {
        this.id = in.readString();
        this.feed_id = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.content = in.readString();
        this.images = in.createStringArrayList();
        this.agree_count = in.readInt();
        this.is_agree = in.readString();
        this.reply_count = in.readInt();
        this.at_comment_username = in.readString();
        this.create_time = in.readString();
        this.isDeleted = in.readInt();
    }

    public static final Creator<FeedCommentInfoBean> CREATOR = new Creator<FeedCommentInfoBean>() {
        @Override
        public FeedCommentInfoBean createFromParcel(Parcel source) {
            return new FeedCommentInfoBean(source);
        }

        @Override
        public FeedCommentInfoBean[] newArray(int size) {
            return new FeedCommentInfoBean[size];
        }
    };
}
