/*
 * Pairs a title with a list of locally stored user records and passes them through a Parcel. The
 * list is written as a typed list and read back with UserInfoBean.CREATOR, so both sides name the
 * same element type and the title comes first on both.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

import java.util.List;

public class SearchLocalUserResultModel implements Parcelable {
    private String title;
    private List<UserInfoBean> localList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UserInfoBean> getLocalList() {
        return localList;
    }

    public void setLocalList(List<UserInfoBean> localList) {
        this.localList = localList;
    }

    public SearchLocalUserResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList writes no class names per element, which is why the reader must supply
        // the element CREATOR itself.
        dest.writeTypedList(this.localList);
    }

    protected SearchLocalUserResultModel(Parcel in) {
        this.title = in.readString();
        // Must stay in step with writeToParcel: the title first, then the typed list built by
        // UserInfoBean.CREATOR.
        this.localList = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<SearchLocalUserResultModel> CREATOR = new Parcelable.Creator<SearchLocalUserResultModel>() {
        @Override
        public SearchLocalUserResultModel createFromParcel(Parcel source) {
            return new SearchLocalUserResultModel(source);
        }

        @Override
        public SearchLocalUserResultModel[] newArray(int size) {
            return new SearchLocalUserResultModel[size];
        }
    };
}
