package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a game (a category of the library or ranking, or a label users give a game).
 * is_my is "1" when the user gave the label.
 */
public class GameTagEntity implements Parcelable {
    private String id;
    private String name;
    private int type;
    private String label_id;
    private String label_name;
    private String is_my;

    public GameTagEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.label_id);
        dest.writeString(this.label_name);
        dest.writeString(this.is_my);
    }

    protected GameTagEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.label_id = in.readString();
        this.label_name = in.readString();
        this.is_my = in.readString();
    }

    public static final Creator<GameTagEntity> CREATOR = new Creator<GameTagEntity>() {
        @Override
        public GameTagEntity createFromParcel(Parcel source) {
            return new GameTagEntity(source);
        }

        @Override
        public GameTagEntity[] newArray(int size) {
            return new GameTagEntity[size];
        }
    };
}
