/*
 * Holds one page of a feed's comment data and moves it between components as a Parcelable. A page
 * has linked feed items, likers, a hot-comment block, the comment list, a string flag, a count and
 * a page number. The parcel constructor and writeToParcel must use the same field order, because a
 * Parcel carries no field names and a mismatch shifts every later value.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoBean;

import java.util.List;

public class FeedComment implements Parcelable{
    private long timestamp;
    private List<FeedInfoBean> link_feed;
    private List<UserInfoBean> like_list;
    private FeedHotCommentEntity hot_list;
    private List<FeedCommentEntity> comment_list;
    private String is_right;
    private int count;
    private int page;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<FeedInfoBean> getLink_feed() {
        return link_feed;
    }

    public void setLink_feed(List<FeedInfoBean> link_feed) {
        this.link_feed = link_feed;
    }


    public List<UserInfoBean> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<UserInfoBean> like_list) {
        this.like_list = like_list;
    }

    public FeedHotCommentEntity getHot_list() {
        return hot_list;
    }

    public void setHot_list(FeedHotCommentEntity hot_list) {
        this.hot_list = hot_list;
    }

    public List<FeedCommentEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<FeedCommentEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public FeedComment() {
        }

        /**
         * Rebuilds an instance from a parcel written by writeToParcel. A list or hot block that
         * was null comes back null: writeTypedList writes a -1 length for null, and readParcelable
         * returns null for a null entry.
         */
        protected FeedComment(Parcel in) {
        this.timestamp = in.readLong();
        this.link_feed = in.createTypedArrayList(FeedInfoBean.CREATOR);
        this.like_list = in.createTypedArrayList(UserInfoBean.CREATOR);
        // readParcelable is given FeedHotCommentEntity's class loader so it can resolve the class
        // name stored in the parcel.
        this.hot_list = in.readParcelable(FeedHotCommentEntity.class.getClassLoader());
        this.comment_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        this.is_right = in.readString();
        this.count = in.readInt();
        this.page = in.readInt();
        }

        @Override
        public int describeContents() {
        return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the parcel constructor: timestamp, link_feed, like_list,
        // hot_list, comment_list, is_right, count, page.
        dest.writeLong(this.timestamp);
        // Each element is flattened through its own writeToParcel after the list size. The
        // matching createTypedArrayList call needs the element type's CREATOR.
        dest.writeTypedList(this.link_feed);
        dest.writeTypedList(this.like_list);
        dest.writeParcelable(this.hot_list, flags);
        dest.writeTypedList(this.comment_list);
        dest.writeString(this.is_right);
        dest.writeInt(this.count);
        dest.writeInt(this.page);
        }

        /**
         * Required by Parcelable. The framework calls createFromParcel to rebuild a FeedComment,
         * and newArray when it needs a typed array of them.
         */
        public static final Creator<FeedComment> CREATOR = new Creator<FeedComment>() {
        @Override
        public FeedComment createFromParcel(Parcel source) {
            return new FeedComment(source);
        }

        @Override
        public FeedComment[] newArray(int size) {
            return new FeedComment[size];
        }
        };
}
