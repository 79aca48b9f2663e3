/*
 * Holds a list of category tabs and a list of games as parsed by Gson, and can pass both through a
 * Parcel.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.search.entity.CategoryBean;

import java.util.List;

public class MoreGameBean implements Parcelable {
    /**
     * Gson fills this field from the JSON key "tab", even though the Java field is named tag.
     */
    @SerializedName("tab")
    private List<CategoryBean> tag;
    @SerializedName("list")
    private List<GameEntity> list;

    public List<CategoryBean> getTag() {
        return tag;
    }

    public void setTag(List<CategoryBean> tag) {
        this.tag = tag;
    }

    public List<GameEntity> getList() {
        return list;
    }

    public void setList(List<GameEntity> list) {
        this.list = list;
    }

    public MoreGameBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tag);
        dest.writeTypedList(this.list);
    }

    /**
     * Reads the categories and then the games, the same order writeToParcel uses. A list written
     * as null comes back as null.
     */
    protected MoreGameBean(Parcel in) {
        this.tag = in.createTypedArrayList(CategoryBean.CREATOR);
        this.list = in.createTypedArrayList(GameEntity.CREATOR);
    }

    public static final Creator<MoreGameBean> CREATOR = new Creator<MoreGameBean>() {
        @Override
        public MoreGameBean createFromParcel(Parcel source) {
            return new MoreGameBean(source);
        }

        @Override
        public MoreGameBean[] newArray(int size) {
            return new MoreGameBean[size];
        }
    };
}
