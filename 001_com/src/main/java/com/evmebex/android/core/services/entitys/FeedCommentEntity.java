/*
 * Represents one feed comment: its author, the comment details and a total count held as text,
 * carried between components as a Parcelable. The author travels as a Parcelable and the details
 * as a Java-serialized object, so FeedCommentInfo must be Serializable. equals and hashCode look
 * only at the author and the details, so two entries that differ only in comments_total are equal
 * and hash alike.
 */
package com.evmebex.android.core.services.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.V2UserInfoModel;

public class FeedCommentEntity implements Parcelable {

    private V2UserInfoModel userinfo;
    private FeedCommentInfo commentinfo;
    private String comments_total;

    public FeedCommentEntity() {
    }

    protected FeedCommentEntity(Parcel in) {
        userinfo = in.readParcelable(V2UserInfoModel.class.getClassLoader());
        // readSerializable returns Object, hence the cast. The read order matches writeToParcel:
        // author, details, total.
        commentinfo = (FeedCommentInfo) in.readSerializable();
        comments_total = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userinfo, flags);
        dest.writeSerializable(commentinfo);
        dest.writeString(comments_total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedCommentEntity> CREATOR = new Creator<FeedCommentEntity>() {
        @Override
        public FeedCommentEntity createFromParcel(Parcel in) {
            return new FeedCommentEntity(in);
        }

        @Override
        public FeedCommentEntity[] newArray(int size) {
            return new FeedCommentEntity[size];
        }
    };

    public V2UserInfoModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public FeedCommentInfo getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(FeedCommentInfo commentinfo) {
        this.commentinfo = commentinfo;
    }

    public String getComments_total() {
        return comments_total;
    }

    public void setComments_total(String comments_total) {
        this.comments_total = comments_total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedCommentEntity)) return false;

        FeedCommentEntity that = (FeedCommentEntity) o;

        // Null-safe comparison: two null authors count as equal, while a null and a non-null
        // author do not.
        if (userinfo != null ? !userinfo.equals(that.userinfo) : that.userinfo != null)
            return false;
        return commentinfo != null ? commentinfo.equals(that.commentinfo) : that.commentinfo == null;

    }

    @Override
    public int hashCode() {
        int result = userinfo != null ? userinfo.hashCode() : 0;
        // Multiplying by 31 mixes the two field hashes so their order matters, and a null field
        // adds 0.
        result = 31 * result + (commentinfo != null ? commentinfo.hashCode() : 0);
        return result;
    }
}
