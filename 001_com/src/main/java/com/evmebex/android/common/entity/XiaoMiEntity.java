/*
 * Holds a result string, a description and a nested UserInfoEntity, and moves them through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same order: result, description,
 * then data.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaoMiEntity implements Parcelable {
    public static final Creator<XiaoMiEntity> CREATOR = new Creator<XiaoMiEntity>() {
        @Override
        public XiaoMiEntity createFromParcel(Parcel source) {
            return new XiaoMiEntity(source);
        }

        @Override
        public XiaoMiEntity[] newArray(int size) {
            return new XiaoMiEntity[size];
        }
    };
    /**
     * With the no-argument constructor, the strings start empty and data starts null; strings that
     * were null when parceled come back as null.
     */
    private String result = "";
    private String description = "";
    private UserInfoEntity data = null;

    public XiaoMiEntity(){}

    protected XiaoMiEntity(Parcel in) {
        this.result = in.readString();
        this.description = in.readString();
        // UserInfoEntity's class loader is used to rebuild the nested object; a data value that
        // was null when written reads back as null.
        this.data = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.description);
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }
}
