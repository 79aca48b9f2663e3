package com.evmebex.android.me.bean.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBJoinBean implements Parcelable {
    private String joinJson;
    private String UserId;
    @Id(autoincrement = true)
    private Long id;

    public String getJoinJson() {
        return joinJson;
    }

    public void setJoinJson(String joinJson) {
        this.joinJson = joinJson;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public DBJoinBean() {
    }

    public Long getId() {

        return id;
    }

    public void setId(Long id) {

        this.id = id;
    }


    @Generated(hash = 1456195993)
    public DBJoinBean(Long id, String joinJson, String userId) {
        this.id = id;
        this.joinJson = joinJson;
        UserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.joinJson);
        dest.writeString(this.UserId);
    }

    protected DBJoinBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.joinJson = in.readString();
        this.UserId = in.readString();
    }

    public static final Creator<DBJoinBean> CREATOR = new Creator<DBJoinBean>() {
        @Override
        public DBJoinBean createFromParcel(Parcel source) {
            return new DBJoinBean(source);
        }

        @Override
        public DBJoinBean[] newArray(int size) {
            return new DBJoinBean[size];
        }
    };
}
