/*
 * Bundles the message texts shown for the stages and outcomes of a voice call, with most failure
 * cases split into a title and a description. Gson fills the fields from JSON, most of them
 * through @SerializedName keys, and the object travels between Android components as a Parcelable.
 * All fourteen fields are Strings, written and read as one flat sequence in declaration order, so
 * the parcel holds exactly fourteen string slots.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoiceCallTipsBean implements Parcelable {
    private String calling;
    private String success;
    private String failed;
    //主叫超时标题
    @SerializedName("timeout_title")
    private String timeoutCallerTitle;
    //主叫超时描述
    @SerializedName("timeout_desc")
    private String timeoutCallerDesc;
    //被叫超时标题
    @SerializedName("jietong_timeout_title")
    private String timeoutBeCallerTitle;
    //被叫超时描述
    @SerializedName("jietong_timeout_desc")
    private String timeoutBeCallerDesc;
    //忙线标题
    @SerializedName("mangxian_title")
    private String busyTitle;
    //忙线描述
    @SerializedName("mangxian_desc")
    private String busyDesc;
    //余额不足标题
    @SerializedName("money_title")
    private String noMoneyTitle;
    //余额不足描述
    @SerializedName("money_desc")
    private String noMoneyDesc;
    //被挂断标题
    @SerializedName("beiguaduan_title")
    private String refuseTitle;
    //被挂断描述
    @SerializedName("beiguaduan_desc")
    private String refuseDesc;
    //挂断
    @SerializedName("guaduan")
    private String endCallTitle;

    /**
     * The getters return the stored reference unchanged, so a key missing from the JSON leaves its
     * field null, and callers get null rather than an empty string.
     */
    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public String getTimeoutCallerTitle() {
        return timeoutCallerTitle;
    }

    public void setTimeoutCallerTitle(String timeoutCallerTitle) {
        this.timeoutCallerTitle = timeoutCallerTitle;
    }

    public String getTimeoutCallerDesc() {
        return timeoutCallerDesc;
    }

    public void setTimeoutCallerDesc(String timeoutCallerDesc) {
        this.timeoutCallerDesc = timeoutCallerDesc;
    }

    public String getTimeoutBeCallerTitle() {
        return timeoutBeCallerTitle;
    }

    public void setTimeoutBeCallerTitle(String timeoutBeCallerTitle) {
        this.timeoutBeCallerTitle = timeoutBeCallerTitle;
    }

    public String getTimeoutBeCallerDesc() {
        return timeoutBeCallerDesc;
    }

    public void setTimeoutBeCallerDesc(String timeoutBeCallerDesc) {
        this.timeoutBeCallerDesc = timeoutBeCallerDesc;
    }

    public String getBusyTitle() {
        return busyTitle;
    }

    public void setBusyTitle(String busyTitle) {
        this.busyTitle = busyTitle;
    }

    public String getBusyDesc() {
        return busyDesc;
    }

    public void setBusyDesc(String busyDesc) {
        this.busyDesc = busyDesc;
    }

    public String getNoMoneyTitle() {
        return noMoneyTitle;
    }

    public void setNoMoneyTitle(String noMoneyTitle) {
        this.noMoneyTitle = noMoneyTitle;
    }

    public String getNoMoneyDesc() {
        return noMoneyDesc;
    }

    public void setNoMoneyDesc(String noMoneyDesc) {
        this.noMoneyDesc = noMoneyDesc;
    }

    public String getRefuseTitle() {
        return refuseTitle;
    }

    public void setRefuseTitle(String refuseTitle) {
        this.refuseTitle = refuseTitle;
    }

    public String getRefuseDesc() {
        return refuseDesc;
    }

    public void setRefuseDesc(String refuseDesc) {
        this.refuseDesc = refuseDesc;
    }

    /**
     * endCallTitle is the only message without a matching description, and it is the last field in
     * the parcel.
     */
    public String getEndCallTitle() {
        return endCallTitle;
    }

    public void setEndCallTitle(String endCallTitle) {
        this.endCallTitle = endCallTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in declaration order. writeString accepts null and the matching
        // readString returns null for it, so unset messages stay null after the round trip.
        dest.writeString(this.calling);
        dest.writeString(this.success);
        dest.writeString(this.failed);
        dest.writeString(this.timeoutCallerTitle);
        dest.writeString(this.timeoutCallerDesc);
        dest.writeString(this.timeoutBeCallerTitle);
        dest.writeString(this.timeoutBeCallerDesc);
        dest.writeString(this.busyTitle);
        dest.writeString(this.busyDesc);
        dest.writeString(this.noMoneyTitle);
        dest.writeString(this.noMoneyDesc);
        dest.writeString(this.refuseTitle);
        dest.writeString(this.refuseDesc);
        dest.writeString(this.endCallTitle);
    }

    /**
     * Gson uses this constructor, so every message stays null until a matching key is found.
     */
    public VoiceCallTipsBean() {
    }

    /**
     * Reads the fourteen strings back in the order writeToParcel wrote them. A field inserted in
     * one method but not the other would shift every later message into the wrong field.
     */
    protected VoiceCallTipsBean(Parcel in) {
        this.calling = in.readString();
        this.success = in.readString();
        this.failed = in.readString();
        this.timeoutCallerTitle = in.readString();
        this.timeoutCallerDesc = in.readString();
        this.timeoutBeCallerTitle = in.readString();
        this.timeoutBeCallerDesc = in.readString();
        this.busyTitle = in.readString();
        this.busyDesc = in.readString();
        this.noMoneyTitle = in.readString();
        this.noMoneyDesc = in.readString();
        this.refuseTitle = in.readString();
        this.refuseDesc = in.readString();
        this.endCallTitle = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with null slots.
     */
    public static final Parcelable.Creator<VoiceCallTipsBean> CREATOR = new Parcelable.Creator<VoiceCallTipsBean>() {
        @Override
        public VoiceCallTipsBean createFromParcel(Parcel source) {
            return new VoiceCallTipsBean(source);
        }

        @Override
        public VoiceCallTipsBean[] newArray(int size) {
            return new VoiceCallTipsBean[size];
        }
    };
}
