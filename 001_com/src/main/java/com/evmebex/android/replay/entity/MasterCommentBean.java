/*
 * Groups a comment count, a list of comment entries, a float score and a list of tags, and carries
 * them through an Android Parcel. writeToParcel writes an int, a typed list, a float and a typed
 * list. The Parcel constructor reads that same sequence and rebuilds each list with its element
 * type's CREATOR, so MasterCommentInfo and MasterCommentTag must both be Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MasterCommentBean implements Parcelable {

    /**
     * comment_num : 123
     * comments : [{"createtime":"534534534","user_name":"主播名","user_icon":"icon.png","comment_tags":["游戏开黑","声音很萌"],"comment_content":"评论内容"},{"createtime":"534534534","user_name":"主播名","user_icon":"icon.png","comment_tags":["游戏开黑","声音很萌"],"comment_content":"评论内容"}]
     * score : 123.0
     * tags : [{"type":1234,"number":123},{"type":1234,"number":123}]
     */

    private int comment_num;
    private List<MasterCommentInfo> comments;
    /**
     * Written with writeFloat, so only float precision is kept; the sample value 123.0 round-trips
     * unchanged.
     */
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
           // writeTypedList writes the list size followed by each element. A null list is marked
           // with -1, which createTypedArrayList turns back into null.
           dest.writeTypedList(this.comments);
           dest.writeFloat(this.score);
           dest.writeTypedList(this.tags);
       }

    public MasterCommentBean() {
    }

    protected MasterCommentBean(Parcel in) {
        this.comment_num = in.readInt();
        // Each list must be read with its own element type's CREATOR, at the position where it was
        // written. Otherwise the following float is read from the wrong bytes.
        this.comments = in.createTypedArrayList(MasterCommentInfo.CREATOR);
        this.score = in.readFloat();
        this.tags = in.createTypedArrayList(MasterCommentTag.CREATOR);
    }

    public static final Creator<MasterCommentBean> CREATOR = new Creator<MasterCommentBean>() {
        @Override
        public MasterCommentBean createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public MasterCommentBean[] newArray(int size) {
            return createEntityArray(size);
        }

        public MasterCommentBean createEntity(Parcel in) {
            return new MasterCommentBean(in);
        }

        public MasterCommentBean[] createEntityArray(int size) {
            return new MasterCommentBean[size];
        }
    };
}
