/*
 * Six integer counters or switches, filled by Gson from JSON and passed between components as a
 * Parcelable. The JSON key "private" maps to the mprivate field. Both parcel methods walk the six
 * ints in one fixed order: recommend, mprivate, group, follow, like, reply.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventsEntity implements Parcelable {

    private int recommend;
    /**
     * "private" is a reserved word in Java and cannot name a field, so the annotation binds that
     * JSON key to mprivate.
     */
    @SerializedName("private")
    private int mprivate;
    private int group;
    private int follow;
    private int like;
    private int reply;

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getMprivate() {
        return mprivate;
    }

    public void setMprivate(int mprivate) {
        this.mprivate = mprivate;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six plain ints are written in this order; the Parcel constructor must read them in the
        // same order or values shift between fields.
        dest.writeInt(this.recommend);
        dest.writeInt(this.mprivate);
        dest.writeInt(this.group);
        dest.writeInt(this.follow);
        dest.writeInt(this.like);
        dest.writeInt(this.reply);
    }

    public EventsEntity() {
    }

    protected EventsEntity(Parcel in) {
        // Mirrors writeToParcel exactly, recommend first and reply last.
        this.recommend = in.readInt();
        this.mprivate = in.readInt();
        this.group = in.readInt();
        this.follow = in.readInt();
        this.like = in.readInt();
        this.reply = in.readInt();
    }

    public static final Creator<EventsEntity> CREATOR = new Creator<EventsEntity>() {
        @Override
        public EventsEntity createFromParcel(Parcel source) {
            return new EventsEntity(source);
        }

        @Override
        public EventsEntity[] newArray(int size) {
            return new EventsEntity[size];
        }
    };
}
