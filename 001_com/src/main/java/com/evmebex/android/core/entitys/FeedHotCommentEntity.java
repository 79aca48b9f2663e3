/*
 * Holds a feed's hot-comment block: a list of comment entities plus an int is_more. It is
 * parcelled list first, then the int, and travels inside FeedComment's hot_list.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedHotCommentEntity implements Parcelable{
    private List<FeedCommentEntity> item_list;
    private int is_more;

    public List<FeedCommentEntity> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<FeedCommentEntity> item_list) {
        this.item_list = item_list;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    public FeedHotCommentEntity() {
        }

        /**
         * Must read item_list before is_more, mirroring writeToParcel. Swapping them would take
         * the list's length as is_more and read garbage after it.
         */
        protected FeedHotCommentEntity(Parcel in) {
        this.item_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        this.is_more = in.readInt();
        }

        @Override
        public int describeContents() {
        return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        // Each hot comment is written through FeedCommentEntity.writeToParcel, so its full comment
        // body and replies go into the parcel as well.
        dest.writeTypedList(this.item_list);
        dest.writeInt(this.is_more);
        }

        public static final Creator<FeedHotCommentEntity> CREATOR = new Creator<FeedHotCommentEntity>() {
        @Override
        public FeedHotCommentEntity createFromParcel(Parcel source) {
            return new FeedHotCommentEntity(source);
        }

        @Override
        public FeedHotCommentEntity[] newArray(int size) {
            return new FeedHotCommentEntity[size];
        }
        };
}
