/*
 * Holds a page of comment replies together with a permission object and an is_right flag kept as
 * text, passed between Android components as a Parcelable. The Parcel constructor reads the list,
 * the permission object and the flag in exactly the order writeToParcel writes them. The list
 * elements are the FeedCommentEntity imported from core.entitys, not this package's class of the
 * same name.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.reyard.bean.MomentRightBean;

import java.util.List;

public class FeedCommentRelplyList implements Parcelable {

    private List<FeedCommentEntity> item_list;
    private MomentRightBean yard_right;
    private String is_right;

    public FeedCommentRelplyList() {
    }

    protected FeedCommentRelplyList(Parcel in) {
        // The List field receives the ArrayList that createTypedArrayList returns, and a list
        // written as null reads back as null.
        item_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        // MomentRightBean's class loader lets readParcelable locate its CREATOR.
        yard_right = in.readParcelable(MomentRightBean.class.getClassLoader());
        is_right = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(item_list);
        dest.writeParcelable(yard_right, flags);
        dest.writeString(is_right);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedCommentRelplyList> CREATOR = new Creator<FeedCommentRelplyList>() {
        @Override
        public FeedCommentRelplyList createFromParcel(Parcel in) {
            return new FeedCommentRelplyList(in);
        }

        @Override
        public FeedCommentRelplyList[] newArray(int size) {
            return new FeedCommentRelplyList[size];
        }
    };

    public List<FeedCommentEntity> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<FeedCommentEntity> item_list) {
        this.item_list = item_list;
    }

    public MomentRightBean getYard_right() {
        return yard_right;
    }

    public void setYard_right(MomentRightBean yard_right) {
        this.yard_right = yard_right;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }
}
