/*
 * Carries one voice-call command, which Gson maps from JSON through the @SerializedName keys and
 * which Android components pass to each other as a Parcelable. Subclasses add their own fields on
 * top of its parcel layout. Their writeToParcel calls this one first, and their Parcel
 * constructors call the protected constructor here first, so the base fields always lead the
 * parcel. The write order in writeToParcel and the read order in the Parcel constructor must stay
 * identical, field for field.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.greendao.model.UserInfoBean;

public class VoiceCallCMDBean implements Parcelable {
    //发起端id
    @SerializedName("from_id")
    private String inviterUserId;
    //接收端id
    @SerializedName("to_id")
    private String inviteeUserId;
    //cmd 创建的时间戳
    @SerializedName("createdtime")
    private long createTime;
    private String extra;
    private int errCode;

    private int reason;
    private long free;
    private int num;

    //发起方资料
    private UserInfoBean caller;

    private String token;

    /**
     * Mapped from the session_id key; it is the first value written to and read from the parcel.
     */
    @SerializedName("session_id")
    private String channelId;

    private String desc;

    @SerializedName("i")
    private long timeTickInterval;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getFree() {
        return free;
    }

    public void setFree(long free) {
        this.free = free;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getCaller() {
        return caller;
    }

    public void setCaller(UserInfoBean caller) {
        this.caller = caller;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getInviteeUserId() {
        return inviteeUserId;
    }

    public void setInviteeUserId(String inviteeUserId) {
        this.inviteeUserId = inviteeUserId;
    }

    public long getTimeTickInterval() {
        return timeTickInterval;
    }

    public void setTimeTickInterval(long timeTickInterval) {
        this.timeTickInterval = timeTickInterval;
    }

    /**
     * Gson and the subclasses' no-argument constructors both rely on this constructor, which
     * leaves every field at its Java default.
     */
    public VoiceCallCMDBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read in the same position in the Parcel constructor.
        // Moving or adding one shifts every later read, including the subclass fields that follow.
        dest.writeString(this.channelId);
        dest.writeString(this.inviterUserId);
        dest.writeString(this.extra);
        dest.writeInt(this.errCode);
        dest.writeString(this.inviteeUserId);
        dest.writeLong(this.timeTickInterval);
        dest.writeLong(this.createTime);
        dest.writeLong(this.free);
        dest.writeInt(this.reason);
        dest.writeInt(this.num);
        dest.writeString(this.token);
        dest.writeString(this.desc);
        // Written last through writeParcelable, which also records the class, so a null caller
        // comes back as null.
        dest.writeParcelable(this.caller, flags);
    }

    protected VoiceCallCMDBean(Parcel in) {
        this.channelId = in.readString();
        this.inviterUserId = in.readString();
        this.extra = in.readString();
        this.errCode = in.readInt();
        this.inviteeUserId = in.readString();
        this.timeTickInterval = in.readLong();
        this.createTime = in.readLong();
        this.free = in.readLong();
        this.reason = in.readInt();
        this.num = in.readInt();
        this.token = in.readString();
        this.desc = in.readString();
        // The class loader of UserInfoBean is passed so that the class recorded by writeParcelable
        // can be resolved when the parcel is read.
        this.caller = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

}
