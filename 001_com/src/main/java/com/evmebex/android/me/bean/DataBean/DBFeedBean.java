package com.evmebex.android.me.bean.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBFeedBean implements Parcelable {
    private String jsonFeed;
    private String UserId;
    @Id(autoincrement = true)
    private Long id;

    public String getJsonFeed() {
        return jsonFeed;
    }

    public void setJsonFeed(String jsonFeed) {
        this.jsonFeed = jsonFeed;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public Long getId() {

        return id;
    }

    public void setId(Long id) {

        this.id = id;
    }

    public DBFeedBean() {
    }

    @Generated(hash = 36396320)
    public DBFeedBean(Long id, String jsonFeed, String userId) {
        this.id = id;
        this.jsonFeed = jsonFeed;
        UserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.jsonFeed);
        dest.writeString(this.UserId);
    }

    protected DBFeedBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.jsonFeed = in.readString();
        this.UserId = in.readString();
    }

    public static final Creator<DBFeedBean> CREATOR = new Creator<DBFeedBean>() {
        @Override
        public DBFeedBean createFromParcel(Parcel source) {
            return new DBFeedBean(source);
        }

        @Override
        public DBFeedBean[] newArray(int size) {
            return new DBFeedBean[size];
        }
    };
}
