package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameFeedEntity implements Parcelable {

    private List<GameFlowEntity> feed;
    private String tag_name;
    private String tag_id;
    private String child_tag_id;
    private String tag_is_more;
    private String tag_type;

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public List<GameFlowEntity> getFeed() {
        return feed;
    }

    public void setFeed(List<GameFlowEntity> feed) {
        this.feed = feed;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getTag_is_more() {
        return tag_is_more;
    }

    public void setTag_is_more(String tag_is_more) {
        this.tag_is_more = tag_is_more;
    }

    /**
     * Returns the same static CREATOR instance as the field below. Class initialisation finishes
     * before a static method is called from outside the class, so the field is already set then.
     */
    public static Parcelable.Creator<GameFeedEntity> getCREATOR() {
        return CREATOR;
    }

    public GameFeedEntity() {
    }

    public static final Creator<GameFeedEntity> CREATOR = new Creator<GameFeedEntity>() {
        @Override
        public GameFeedEntity createFromParcel(Parcel source) {
            return new GameFeedEntity(source);
        }

        @Override
        public GameFeedEntity[] newArray(int size) {
            return new GameFeedEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The feed list goes first. Each GameFlowEntity writes its MixedFlowEntity part before its
        // own fields, so an element's layout depends on both classes.
        dest.writeTypedList(this.feed);
        dest.writeString(this.tag_name);
        dest.writeString(this.tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeString(this.tag_is_more);
        dest.writeString(this.tag_type);
    }

    protected GameFeedEntity(Parcel in) {
        // Elements are rebuilt with GameFlowEntity.CREATOR, giving GameFlowEntity instances; a
        // null feed written as -1 reads back as null.
        this.feed = in.createTypedArrayList(GameFlowEntity.CREATOR);
        this.tag_name = in.readString();
        this.tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.tag_is_more = in.readString();
        this.tag_type = in.readString();
    }
}
