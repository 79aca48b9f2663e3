/*
 * Holds a feed item's likes, hot comments and comment list and moves them between Android
 * components as a Parcelable. The constructor that reads a Parcel must read fields in the order
 * writeToParcel writes them: likes, hot comments, then comments. FeedCommentEntity here is the
 * class imported from core.entitys, which takes precedence over the same-named class in this
 * package.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.util.ArrayList;

public class FeedComment implements Parcelable {

    private ArrayList<V2UserInfoModel> like_list;
    private FeedHotCommentEntity hot_list;
    private ArrayList<FeedCommentEntity> comment_list;

    public FeedComment() {
    }

    protected FeedComment(Parcel in) {
        // createTypedArrayList rebuilds each element with its CREATOR. A list written as null by
        // writeTypedList comes back as null.
        like_list = in.createTypedArrayList(V2UserInfoModel.CREATOR);
        // The class loader of FeedHotCommentEntity is passed so readParcelable can find that
        // class's CREATOR.
        hot_list = in.readParcelable(FeedHotCommentEntity.class.getClassLoader());
        comment_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(like_list);
        dest.writeParcelable(hot_list, flags);
        dest.writeTypedList(comment_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedComment> CREATOR = new Creator<FeedComment>() {
        @Override
        public FeedComment createFromParcel(Parcel in) {
            return new FeedComment(in);
        }

        @Override
        public FeedComment[] newArray(int size) {
            return new FeedComment[size];
        }
    };

    public ArrayList<V2UserInfoModel> getLike_list() {
        return like_list;
    }

    public void setLike_list(ArrayList<V2UserInfoModel> like_list) {
        this.like_list = like_list;
    }

    public FeedHotCommentEntity getHot_list() {
        return hot_list;
    }

    public void setHot_list(FeedHotCommentEntity hot_list) {
        this.hot_list = hot_list;
    }

    public ArrayList<FeedCommentEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<FeedCommentEntity> comment_list) {
        this.comment_list = comment_list;
    }
}
