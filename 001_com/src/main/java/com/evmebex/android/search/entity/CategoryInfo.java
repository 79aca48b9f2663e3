/*
 * Wraps one CategoryBean, which Gson fills from the JSON key categoryinfo, and carries it across a
 * Parcel. writeToParcel and the Parcel constructor must stay in step, because the nested bean is
 * written with writeParcelable and read back with readParcelable.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CategoryInfo implements Parcelable {

    @SerializedName("categoryinfo")
    private CategoryBean categoryInfo;

    public CategoryBean getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryBean categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records a null bean, so a null category survives the round trip as
        // null.
        dest.writeParcelable(this.categoryInfo, flags);
    }

    public CategoryInfo() {
    }

    protected CategoryInfo(Parcel in) {
        // CategoryBean's class loader is passed so the nested Parcelable's class can be resolved
        // when it is read.
        this.categoryInfo = in.readParcelable(CategoryBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CategoryInfo> CREATOR = new Parcelable.Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}
