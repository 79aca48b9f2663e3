/*
 * Holds a version number, a button_text string and a list of MasterStoryItemEntity items, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * share the order version, button_text, story.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterStoryItemEntity;

import java.util.ArrayList;

public class MasterStoryBean implements Parcelable {
    private int version;
    private String button_text;
    private ArrayList<MasterStoryItemEntity> story;

    public MasterStoryBean() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public ArrayList<MasterStoryItemEntity> getStory() {
        return story;
    }

    public void setStory(ArrayList<MasterStoryItemEntity> story) {
        this.story = story;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.button_text);
        // writeTypedList writes each item without its class name, so the reader must supply
        // MasterStoryItemEntity.CREATOR to rebuild them. A null list is written as a marker and
        // comes back null.
        dest.writeTypedList(this.story);
    }

    protected MasterStoryBean(Parcel in) {
        this.version = in.readInt();
        this.button_text = in.readString();
        this.story = in.createTypedArrayList(MasterStoryItemEntity.CREATOR);
    }

    /**
     * The framework looks up this CREATOR by name to rebuild MasterStoryBean objects, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<MasterStoryBean> CREATOR = new Creator<MasterStoryBean>() {
        @Override
        public MasterStoryBean createFromParcel(Parcel source) {
            return new MasterStoryBean(source);
        }

        @Override
        public MasterStoryBean[] newArray(int size) {
            return new MasterStoryBean[size];
        }
    };
}
