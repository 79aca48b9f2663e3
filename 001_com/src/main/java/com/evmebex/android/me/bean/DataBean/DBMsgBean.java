package com.evmebex.android.me.bean.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBMsgBean implements Parcelable {
    private String msgJson;
    private String UserId;
    private long time;
    @Id(autoincrement = true)
    private Long id;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgJson() {
        return msgJson;
    }

    public void setMsgJson(String msgJson) {
        this.msgJson = msgJson;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public DBMsgBean() {
    }

    public Long getId() {

        return id;
    }

    public void setId(Long id) {

        this.id = id;
    }

    @Generated(hash = 880489891)
    public DBMsgBean(Long id, String msgJson, String userId, long time) {
        this.id = id;
        this.msgJson = msgJson;
        UserId = userId;
        this.time = time;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.msgJson);
        dest.writeString(this.UserId);
        dest.writeLong(this.time);
    }

    protected DBMsgBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.msgJson = in.readString();
        this.UserId = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<DBMsgBean> CREATOR = new Creator<DBMsgBean>() {
        @Override
        public DBMsgBean createFromParcel(Parcel source) {
            return new DBMsgBean(source);
        }

        @Override
        public DBMsgBean[] newArray(int size) {
            return new DBMsgBean[size];
        }
    };
}
