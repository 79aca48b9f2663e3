package com.evmebex.android.greendao.model;

import android.os.Parcel;

/**
 * The user part of a user card and of the lists that carry users (group members, comments,
 * search results). It is the stored user info bean under the name these replies use, so a
 * V2UserInfoModel can be handed on wherever a UserInfoBean is read.
 */
public class V2UserInfoModel extends UserInfoBean {

    public V2UserInfoModel() {
    }

    protected V2UserInfoModel(Parcel in) {
        super(in);
    }

    public static final Creator<V2UserInfoModel> CREATOR = new Creator<V2UserInfoModel>() {
        @Override
        public V2UserInfoModel createFromParcel(Parcel source) {
            return new V2UserInfoModel(source);
        }

        @Override
        public V2UserInfoModel[] newArray(int size) {
            return new V2UserInfoModel[size];
        }
    };
}
