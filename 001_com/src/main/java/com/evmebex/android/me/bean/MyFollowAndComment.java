/*
 * Carries three lists of GameEntity (follow, comment and want) through a Parcel. Each is written
 * as a typed list and rebuilt with GameEntity.CREATOR. The three lists share one layout, so only
 * their order on both sides keeps them apart.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.gamearea.entity.GameEntity;

import java.util.List;

public class MyFollowAndComment implements Parcelable {
    private List<GameEntity> follow;
    private List<GameEntity> comment;
    private List<GameEntity> want;

    public List<GameEntity> getFollow() {
        return follow;
    }

    public void setFollow(List<GameEntity> follow) {
        this.follow = follow;
    }

    public List<GameEntity> getComment() {
        return comment;
    }

    public void setComment(List<GameEntity> comment) {
        this.comment = comment;
    }

    public List<GameEntity> getWant() {
        return want;
    }

    public void setWant(List<GameEntity> want) {
        this.want = want;
    }

    public MyFollowAndComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a length and then each element's own data without class names,
        // which is why the read side must name GameEntity.CREATOR; a null list is written as a
        // marker.
        dest.writeTypedList(this.follow);
        dest.writeTypedList(this.comment);
        dest.writeTypedList(this.want);
    }

    protected MyFollowAndComment(Parcel in) {
        // A list that was written as null comes back null here, not as an empty list.
        this.follow = in.createTypedArrayList(GameEntity.CREATOR);
        this.comment = in.createTypedArrayList(GameEntity.CREATOR);
        this.want = in.createTypedArrayList(GameEntity.CREATOR);
    }

    public static final Creator<MyFollowAndComment> CREATOR = new Creator<MyFollowAndComment>() {
        @Override
        public MyFollowAndComment createFromParcel(Parcel source) {
            return new MyFollowAndComment(source);
        }

        @Override
        public MyFollowAndComment[] newArray(int size) {
            return new MyFollowAndComment[size];
        }
    };
}
