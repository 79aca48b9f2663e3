/*
 * Parcelable holder for a list of comments and an is_right flag kept as text. The Parcel
 * constructor reads the list first and then the flag, mirroring writeToParcel. Elements are the
 * FeedCommentEntity imported from core.entitys.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotCommentEntity implements Parcelable {

    private List<FeedCommentEntity> item_list;
    private String is_right;

    public List<FeedCommentEntity> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<FeedCommentEntity> item_list) {
        this.item_list = item_list;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public HotCommentEntity() {
    }

    protected HotCommentEntity(Parcel in) {
        // A list written as null reads back as null, and an empty list reads back as an empty
        // ArrayList.
        item_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        is_right = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(item_list);
        dest.writeString(is_right);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotCommentEntity> CREATOR = new Creator<HotCommentEntity>() {
        @Override
        public HotCommentEntity createFromParcel(Parcel in) {
            return new HotCommentEntity(in);
        }

        @Override
        public HotCommentEntity[] newArray(int size) {
            return new HotCommentEntity[size];
        }
    };
}
