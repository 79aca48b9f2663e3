/*
 * Models a user's VIP data as delivered in JSON: level, status, icon, frame, mic animation, seat
 * frame, a nested ChatBubble, and two resources (the plate and the chat room dialog background)
 * that arrive as JSON strings. Each of those two strings has a companion AndroidResource field.
 * That field is parsed when its setter runs, and again each time getVipPlate or
 * getChatRoomDialogBackground is called, since Gson fills the string fields directly without
 * calling setters. The whole object, strings and parsed companions alike, is parcelled field by
 * field in one fixed order.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;

public class VipBean implements Parcelable {


    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("vip_icon")
    private String vipIcon;
    @SerializedName("vip_frame")
    private String vipFrame;
    /**
     * Raw JSON text for the plate; vipPlateBean holds its parsed form.
     */
    @SerializedName("vip_plate_android")
    private String vipPlateJson;
    private AndroidResource vipPlateBean;
    @SerializedName("mic")
    private String vipSpeakAnim;
    /**
     * Gson builds this nested object directly; its own left, right and room values stay strings
     * until ChatBubble's getters parse them.
     */
    @SerializedName("bubble_android")
    private ChatBubble chatBubble;
    @SerializedName("vip_bg_android")
    private String chatRoomDialogBackgroundJson;
    private AndroidResource chatRoomDialogBackground;
    @SerializedName("vip_seatframe")
    private String chatRoomSeatFrame;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipFrame() {
        return vipFrame;
    }

    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }

    public String getVipSpeakAnim() {
        return vipSpeakAnim;
    }

    public void setVipSpeakAnim(String vipSpeakAnim) {
        this.vipSpeakAnim = vipSpeakAnim;
    }

    public ChatBubble getChatBubble() {
        return chatBubble;
    }

    public void setChatBubble(ChatBubble chatBubble) {
        this.chatBubble = chatBubble;
    }

    public String getChatRoomSeatFrame() {
        return chatRoomSeatFrame;
    }

    public void setChatRoomSeatFrame(String chatRoomSeatFrame) {
        this.chatRoomSeatFrame = chatRoomSeatFrame;
    }

    public String getVipPlateJson() {
        return vipPlateJson;
    }

    /**
     * Parses the string at once so vipPlateBean matches it; when StringUtils.isEmptyOrNullStr
     * flags the new string, the previous vipPlateBean is kept rather than cleared.
     */
    public void setVipPlateJson(String vipPlateJson) {
        this.vipPlateJson = vipPlateJson;
        if(!StringUtils.isEmptyOrNullStr(vipPlateJson)){
            vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlateJson),AndroidResource.class);
        }
    }

    public String getChatRoomDialogBackgroundJson() {
        return chatRoomDialogBackgroundJson;
    }

    public void setChatRoomDialogBackgroundJson(String chatRoomDialogBackgroundJson) {
        this.chatRoomDialogBackgroundJson = chatRoomDialogBackgroundJson;
        if(!StringUtils.isEmptyOrNullStr(chatRoomDialogBackgroundJson)){
            chatRoomDialogBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackgroundJson),AndroidResource.class);
        }
    }

    /**
     * Reparses on each call while the string is non-empty, so a background set through
     * setChatRoomDialogBackground is replaced whenever a JSON string is also present.
     */
    public AndroidResource getChatRoomDialogBackground() {
        if(!StringUtils.isEmptyOrNullStr(chatRoomDialogBackgroundJson)){
            chatRoomDialogBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackgroundJson),AndroidResource.class);
        }
        return chatRoomDialogBackground;
    }

    public void setChatRoomDialogBackground(AndroidResource chatRoomDialogBackground) {
        this.chatRoomDialogBackground = chatRoomDialogBackground;
    }

    /**
     * Unlike getVipPlateBean, which returns the field as it is, this reparses vipPlateJson first.
     * After Gson deserialization use this getter, since Gson sets vipPlateJson without calling
     * setVipPlateJson.
     */
    public AndroidResource getVipPlate() {
        if(!StringUtils.isEmptyOrNullStr(vipPlateJson)){
            vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlateJson),AndroidResource.class);
        }
        return vipPlateBean;
    }

    public AndroidResource getVipPlateBean() {
        return vipPlateBean;
    }

    public void setVipPlateBean(AndroidResource vipPlateBean) {
        this.vipPlateBean = vipPlateBean;
    }

    public VipBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the Parcel layout: two ints, then strings and parcelables
     * interleaved. The Parcel constructor must read the same eleven values in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.vipIcon);
        dest.writeString(this.vipFrame);
        dest.writeString(this.vipPlateJson);
        dest.writeParcelable(this.vipPlateBean, flags);
        dest.writeString(this.vipSpeakAnim);
        // ChatBubble writes only its parsed backgrounds, so its getters run here and parse its
        // strings before those strings are dropped.
        dest.writeParcelable(this.chatBubble, flags);
        dest.writeString(this.chatRoomDialogBackgroundJson);
        dest.writeParcelable(this.chatRoomDialogBackground, flags);
        dest.writeString(this.chatRoomSeatFrame);
    }

    protected VipBean(Parcel in) {
        this.vipLevel = in.readInt();
        this.vipStatus = in.readInt();
        this.vipIcon = in.readString();
        this.vipFrame = in.readString();
        this.vipPlateJson = in.readString();
        // Each nested Parcelable is read with its own class's loader so Android can find
        // AndroidResource and ChatBubble when recreating them.
        this.vipPlateBean = in.readParcelable(AndroidResource.class.getClassLoader());
        this.vipSpeakAnim = in.readString();
        this.chatBubble = in.readParcelable(ChatBubble.class.getClassLoader());
        this.chatRoomDialogBackgroundJson = in.readString();
        this.chatRoomDialogBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.chatRoomSeatFrame = in.readString();
    }

    public static final Parcelable.Creator<VipBean> CREATOR = new Parcelable.Creator<VipBean>() {
        @Override
        public VipBean createFromParcel(Parcel source) {
            return new VipBean(source);
        }

        @Override
        public VipBean[] newArray(int size) {
            return new VipBean[size];
        }
    };
}
