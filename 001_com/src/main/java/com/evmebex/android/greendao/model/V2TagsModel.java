package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag (topic) on a user card: its id, name and picture.
 */
public class V2TagsModel implements Parcelable {

    private String id;
    private String name;
    private String pic;

    public V2TagsModel() {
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
    }

    protected V2TagsModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<V2TagsModel> CREATOR = new Creator<V2TagsModel>() {
        @Override
        public V2TagsModel createFromParcel(Parcel source) {
            return new V2TagsModel(source);
        }

        @Override
        public V2TagsModel[] newArray(int size) {
            return new V2TagsModel[size];
        }
    };
}
