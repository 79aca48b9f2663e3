/*
 * Holds one call record that Gson parses and that is passed between components as a Parcelable.
 * Gson fills fields by their @SerializedName keys, not by the Java names; for example, JSON
 * "session_id" lands in channelId and "i" in timeTickInterval. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order, since a Parcel carries no field
 * names. Adding a field means adding it at the same position in both.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.greendao.model.UserInfoBean;

public class CallBean implements Parcelable {
    @SerializedName("session_id")
    private String channelId;//通话ID
    @SerializedName("t")
    private String token;
    @SerializedName("receiver")
    private UserInfoBean invitee;//被邀请人,保存的是接受者的信息

    @SerializedName("createdtime")
    private long createTime;

    /**
     * 需要每隔多少时间做处理
     */
    @SerializedName("i")
    private long timeTickInterval;
    /**
     * 首次接通的免费时长
     */
    @SerializedName("free")
    private long freeTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getInvitee() {
        return invitee;
    }

    public void setInvitee(UserInfoBean invitee) {
        this.invitee = invitee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimeTickInterval() {
        return timeTickInterval;
    }

    public void setTimeTickInterval(long timeTickInterval) {
        this.timeTickInterval = timeTickInterval;
    }

    public long getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * No-argument constructor, used by Gson and by callers who build the bean by hand.
     */
    public CallBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.token);
        // Writes invitee as a nested Parcelable, which is read back with UserInfoBean's class
        // loader; a null invitee round-trips as null.
        dest.writeParcelable(this.invitee, flags);
        dest.writeLong(this.createTime);
        dest.writeLong(this.timeTickInterval);
        dest.writeLong(this.freeTime);
    }

    protected CallBean(Parcel in) {
        this.channelId = in.readString();
        this.token = in.readString();
        this.invitee = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.createTime = in.readLong();
        this.timeTickInterval = in.readLong();
        this.freeTime = in.readLong();
    }

    /**
     * Required static CREATOR field, through which Android rebuilds CallBean instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<CallBean> CREATOR = new Parcelable.Creator<CallBean>() {
        @Override
        public CallBean createFromParcel(Parcel source) {
            return new CallBean(source);
        }

        @Override
        public CallBean[] newArray(int size) {
            return new CallBean[size];
        }
    };
}
