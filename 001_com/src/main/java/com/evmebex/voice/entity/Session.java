/*
 * Describes one call session: caller and callee, their user ids, token, channel, status, timing
 * values and the attached card info. setStatus and isHaveACall together treat the status
 * "ON_THE_PHONE" as proof that a call happened. Once setStatus has set the flag, it stays true
 * when the status later changes. clone copies a chosen set of fields into a new Session and needs
 * a non-empty callee id list. The Parcel form writes and reads a fixed sequence that both sides
 * must keep in step.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Session implements Parcelable {
    /**
     * 通话token
     */
    private String token;
    /**
     * 通话类型
     */
    private String sessionType;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 主叫发起者
     */
    private UserInfoBean caller;
    /**
     * 被叫接受者
     */
    private UserInfoBean beCaller;
    /**
     * 主叫用户ID
     */
    private String callerUserId;
    /**
     * 被叫用户ID列表
     */
    private List<String> beCallerUserIds;

    /**
     * Sticky marker that a call connected; setStatus or setHaveACall sets it, and later status
     * changes do not reset it.
     */
    private boolean isHaveACall;

    /**
     * 通话状态
     */
    private String status;
    /**
     * 通话ID
     */
    private String channel;
    /**
     * 通话卡片信息
     */
    private VoiceCallCardBean voiceCallCardBean;

    /**
     * 需要每隔多少时间做处理
     */
    private long timeTickInterval;
    /**
     * 首次接通的免费时长
     */
    private long freeTime;
    /**
     * 通话结束时间点的通话时间
     */
    private long callFinalDuration;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfoBean getCaller() {
        return caller;
    }

    public void setCaller(UserInfoBean caller) {
        this.caller = caller;
    }

    public UserInfoBean getBeCaller() {
        return beCaller;
    }

    public void setBeCaller(UserInfoBean beCaller) {
        this.beCaller = beCaller;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // Only sets the flag and never clears it: after setStatus("ON_THE_PHONE") followed by
        // setStatus with any other value, isHaveACall() still returns true.
        if ("ON_THE_PHONE".equals(status)) {
            isHaveACall = true;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public void setCallerUserId(String callerUserId) {
        this.callerUserId = callerUserId;
    }

    public List<String> getBeCallerUserIds() {
        return beCallerUserIds;
    }

    /**
     * Returns the first callee id; it throws when the list is null or empty.
     */
    public String getBeCallerUserId4Single() {
        return beCallerUserIds.get(0);
    }

    /**
     * Keeps at most one id: the list is created on first use and cleared before each add, so
     * adding "a" and then "b" leaves ["b"].
     */
    public void addBeCallerUserId(String userId) {
        if (beCallerUserIds == null) {
            beCallerUserIds = new ArrayList<>();
        }
        beCallerUserIds.clear();
        beCallerUserIds.add(userId);
    }

    /**
     * Stores the given list reference as is, so later addBeCallerUserId calls clear and modify
     * that same list.
     */
    public void setBeCallerUserIds(List<String> beCallerUserIds) {
        this.beCallerUserIds = beCallerUserIds;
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
     * True when the current status is "ON_THE_PHONE" or when the sticky flag was set earlier.
     */
    public boolean isHaveACall() {
        if ("ON_THE_PHONE".equals(getStatus())) {
            return true;
        }
        return isHaveACall;
    }

    public void setHaveACall(boolean haveACall) {
        isHaveACall = haveACall;
    }

    public long getCallFinalDuration() {
        return callFinalDuration;
    }

    public void setCallFinalDuration(long callFinalDuration) {
        this.callFinalDuration = callFinalDuration;
    }

    public VoiceCallCardBean getVoiceCallCardBean() {
        return voiceCallCardBean;
    }

    public void setVoiceCallCardBean(VoiceCallCardBean voiceCallCardBean) {
        this.voiceCallCardBean = voiceCallCardBean;
    }

    /**
     * 拷贝一份
     */
    @Override
    public Session clone() {
        // Builds the copy field by field, so it shares the caller and callee UserInfoBean objects
        // with the original but gets its own single-element callee list. Because setStatus runs on
        // the copy, an "ON_THE_PHONE" status sets the copy's flag too.
        Session session = new Session();
        session.setFreeTime(getFreeTime());
        session.setCaller(getCaller());
        session.setBeCaller(getBeCaller());
        session.addBeCallerUserId(getBeCallerUserId4Single());
        session.setCallerUserId(getCallerUserId());
        session.setStatus(getStatus());
        session.setChannel(getChannel());
        session.setToken(getToken());
        session.setSessionType(getSessionType());
        session.setCallFinalDuration(getCallFinalDuration());
        return session;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order; inserting or moving a write without
        // the matching read shifts every later field.
        dest.writeString(this.channel);
        dest.writeLong(this.createTime);
        dest.writeString(this.callerUserId);
        dest.writeStringList(this.beCallerUserIds);
        dest.writeString(this.status);
        dest.writeString(this.token);
        dest.writeLong(this.timeTickInterval);
        dest.writeParcelable(this.caller, flags);
        dest.writeParcelable(this.beCaller, flags);
        dest.writeParcelable(this.voiceCallCardBean, flags);
    }

    public Session() {
    }

    protected Session(Parcel in) {
        this.channel = in.readString();
        this.createTime = in.readLong();
        this.callerUserId = in.readString();
        // Returns null when a null list was written, so beCallerUserIds may come back null.
        this.beCallerUserIds = in.createStringArrayList();
        this.status = in.readString();
        this.token = in.readString();
        this.timeTickInterval = in.readLong();
        this.caller = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.beCaller = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.voiceCallCardBean = in.readParcelable(VoiceCallCardBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            return new Session(source);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
