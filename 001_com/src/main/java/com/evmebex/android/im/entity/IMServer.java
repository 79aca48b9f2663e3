/*
 * Describes the IM endpoints to connect to (a user host and port, a device host and port, and a
 * chatroom host) plus connection bookkeeping. success and fail each update a failure counter and
 * clear the delayed flag after an attempt, while resetFailCount zeroes the counter alone. The
 * bookkeeping is kept out of JSON by serialize=false on its getters but is carried through Parcel.
 * So it survives passing between components, while toString shows only the endpoints.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class IMServer implements Parcelable {

    private String userHost;
    private int userPort;
    private String deviceHost;
    private int devicePort;
    private String chatroomHost;
    /**
     * Counts failures since the last success or reset, e.g. fail, fail, success leaves it at 0,
     * and fail, fail leaves it at 2.
     */
    private int failCount;
    /**
     * Set by callers through setConnectDelayed and cleared again by both success and fail.
     */
    private boolean connectDelayed;

    public String getUserHost() {
        return userHost;
    }

    public void setUserHost(String userHost) {
        this.userHost = userHost;
    }

    public int getUserPort() {
        return userPort;
    }

    public void setUserPort(int userPort) {
        this.userPort = userPort;
    }

    public String getDeviceHost() {
        return deviceHost;
    }

    public void setDeviceHost(String deviceHost) {
        this.deviceHost = deviceHost;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getChatroomHost() {
        return chatroomHost;
    }

    public void setChatroomHost(String chatroomHost) {
        this.chatroomHost = chatroomHost;
    }

    /**
     * There is no setter, so the count changes only through success, fail, resetFailCount and the
     * Parcel constructor.
     */
    @JSONField(serialize = false)
    public int getFailCount() {
        return failCount;
    }

    @JSONField(serialize = false)
    public boolean isConnectDelayed() {
        return connectDelayed;
    }

    @JSONField(serialize = false)
    public void setConnectDelayed(boolean connectDelayed) {
        this.connectDelayed = connectDelayed;
    }

    public void success(){
        this.failCount=0;
        this.connectDelayed=false;
    }

    /**
     * Adds one per failed attempt and clears the delay flag, just as success does.
     */
    public void fail(){
        this.failCount++;
        this.connectDelayed=false;
    }

    /**
     * Unlike success, leaves connectDelayed unchanged.
     */
    public void resetFailCount(){
        failCount = 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public IMServer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these seven values in this same order.
        dest.writeString(this.userHost);
        dest.writeInt(this.userPort);
        dest.writeString(this.deviceHost);
        dest.writeInt(this.devicePort);
        dest.writeString(this.chatroomHost);
        dest.writeInt(this.failCount);
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.connectDelayed ? (byte) 1 : (byte) 0);
    }

    /**
     * Each read must match the write order, since one mismatch shifts every later value.
     */
    protected IMServer(Parcel in) {
        this.userHost = in.readString();
        this.userPort = in.readInt();
        this.deviceHost = in.readString();
        this.devicePort = in.readInt();
        this.chatroomHost = in.readString();
        this.failCount = in.readInt();
        this.connectDelayed = in.readByte() != 0;
    }

    public static final Creator<IMServer> CREATOR = new Creator<IMServer>() {
        @Override
        public IMServer createFromParcel(Parcel source) {
            return new IMServer(source);
        }

        @Override
        public IMServer[] newArray(int size) {
            return new IMServer[size];
        }
    };
}
