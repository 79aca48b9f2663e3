/*
 * Groups a comment count, a float score, a list of comment entries and a list of tags. Implements
 * Parcelable so the group can pass between Android components.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterCommentInfo;
import com.evmebex.android.replay.entity.MasterCommentTag;

import java.util.List;

public class MasterCommentBean implements Parcelable {
    private int comment_num;
    private List<MasterCommentInfo> comments;
    private float score;
    private List<MasterCommentTag> tags;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<MasterCommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<MasterCommentInfo> comments) {
        this.comments = comments;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<MasterCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<MasterCommentTag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_num);
        // writeTypedList records a null list as a marker, and createTypedArrayList reads it back
        // as null, so a null list survives the round trip. MasterCommentInfo and MasterCommentTag
        // must each supply a CREATOR.
        dest.writeTypedList(this.comments);
        dest.writeFloat(this.score);
        dest.writeTypedList(this.tags);
    }

    /**
     * Both lists start null and both numbers start at zero.
     */
    public MasterCommentBean() {
    }

    /**
     * The read order must match writeToParcel exactly: int, comment list, float, tag list.
     */
    protected MasterCommentBean(Parcel in) {
        this.comment_num = in.readInt();
        this.comments = in.createTypedArrayList(MasterCommentInfo.CREATOR);
        this.score = in.readFloat();
        this.tags = in.createTypedArrayList(MasterCommentTag.CREATOR);
    }

    public static final Parcelable.Creator<MasterCommentBean> CREATOR = new Parcelable.Creator<MasterCommentBean>() {
        @Override
        public MasterCommentBean createFromParcel(Parcel source) {
            return new MasterCommentBean(source);
        }

        @Override
        public MasterCommentBean[] newArray(int size) {
            return new MasterCommentBean[size];
        }
    };
}
