/*
 * Holds the hot comments of a feed item plus an is_more integer, parcelled in the order list, then
 * integer. The comment type is the FeedCommentEntity imported from core.entitys.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedHotCommentEntity implements Parcelable {
    private ArrayList<FeedCommentEntity> item_list;
    /**
     * Kept as a plain int, so it reads as 0 when never set.
     */
    private int is_more;

    public FeedHotCommentEntity() {
    }

    protected FeedHotCommentEntity(Parcel in) {
        item_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        // Must stay after the list read to match the write order in writeToParcel; swapping the
        // two reads would misread the Parcel.
        is_more = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(item_list);
        dest.writeInt(is_more);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedHotCommentEntity> CREATOR = new Creator<FeedHotCommentEntity>() {
        @Override
        public FeedHotCommentEntity createFromParcel(Parcel in) {
            return new FeedHotCommentEntity(in);
        }

        @Override
        public FeedHotCommentEntity[] newArray(int size) {
            return new FeedHotCommentEntity[size];
        }
    };

    public ArrayList<FeedCommentEntity> getItem_list() {
        return item_list;
    }

    public void setItem_list(ArrayList<FeedCommentEntity> item_list) {
        this.item_list = item_list;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }
}
