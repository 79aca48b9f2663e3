package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user's review of a master: score, text or tags, and when it was written.
 */
public class MasterCommentInfo implements Parcelable {

    private String user_id;
    private String user_name;
    private String avatar;
    private float score;
    private String comment;
    private List<String> tags;
    private long timestamp;

    public MasterCommentInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar);
        dest.writeFloat(this.score);
        dest.writeString(this.comment);
        dest.writeStringList(this.tags);
        dest.writeLong(this.timestamp);
    }

    protected MasterCommentInfo(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.avatar = in.readString();
        this.score = in.readFloat();
        this.comment = in.readString();
        this.tags = in.createStringArrayList();
        this.timestamp = in.readLong();
    }

    public static final Creator<MasterCommentInfo> CREATOR = new Creator<MasterCommentInfo>() {
        @Override
        public MasterCommentInfo createFromParcel(Parcel source) {
            return new MasterCommentInfo(source);
        }

        @Override
        public MasterCommentInfo[] newArray(int size) {
            return new MasterCommentInfo[size];
        }
    };
}
