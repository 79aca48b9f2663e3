/*
 * Carries two users picked in a match, one read from the "ann_" JSON keys and one from the "fav_"
 * keys, each with an id, a name, a "_t" string, an int role, VIP icon and frame strings and a VIP
 * plate. Gson fills the fields by their @SerializedName keys. Each plate arrives as a JSON string,
 * and its getter turns it into an AndroidResource on first use and caches it. The Parcelable code
 * writes and reads the same fields in one fixed order, carrying the parsed plates rather than
 * their JSON text.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.vip.AndroidResource;

public class MatchUserSelectInfo implements Parcelable{

    /**
     * ann_id : 发布者ID
     * ann_name : 发布者昵称
     * ann_role : 发布者身份
     * ann_vip_icon :发布者vip图标
     * ann_vip_frame :发布者vip框
     * ann_vip_plate_android :发布者vip板
     * fav_id :心仪者ID
     * fav_name :心仪者昵称
     * fav_role :心仪者身份
     * fav_vip_icon :心仪者vip图标
     * fav_vip_frame :心仪者vip框
     * fav_vip_plate_android :心仪者vip板
     */
    @SerializedName("ann_id")
    private String publishedUserId;
    @SerializedName("fav_id")
    private String loveUserId;
    @SerializedName("ann_name")
    private String publishedUserName;
    @SerializedName("fav_name")
    private String loveUserName;
    @SerializedName("ann_t")
    private String publishedUserT;
    @SerializedName("fav_t")
    private String loveUserT;
    @SerializedName("ann_role")
    private int publishedIdentity;
    @SerializedName("ann_vip_icon")
    private String publishedVipIcon;
    @SerializedName("ann_vip_frame")
    private String publishedVipFrame;
    private AndroidResource publishedVipPlate;
    @SerializedName("fav_role")
    private int loveIdentity;
    @SerializedName("fav_vip_icon")
    private String loveVipIcon;
    @SerializedName("fav_vip_frame")
    private String loveVipFrame;
    /**
     * Same role as publishedVipPlate for the "fav_" side, filled from loveVipPlateJson.
     */
    private AndroidResource loveVipPlate;

    /**
     * Raw plate JSON from the "ann_vip_plate_android" key. These two strings are never parcelled,
     * so on a copy rebuilt from a Parcel they are null and only the already parsed plates remain.
     */
    @SerializedName("ann_vip_plate_android")
    private String publishedVipPlateJson;
    @SerializedName("fav_vip_plate_android")
    private String loveVipPlateJson;

    public String getPublishedUserId() {
        return publishedUserId;
    }

    public void setPublishedUserId(String publishedUserId) {
        this.publishedUserId = publishedUserId;
    }

    public String getLoveUserId() {
        return loveUserId;
    }

    public void setLoveUserId(String loveUserId) {
        this.loveUserId = loveUserId;
    }

    public String getPublishedUserName() {
        return publishedUserName;
    }

    public void setPublishedUserName(String publishedUserName) {
        this.publishedUserName = publishedUserName;
    }

    public String getLoveUserName() {
        return loveUserName;
    }

    public void setLoveUserName(String loveUserName) {
        this.loveUserName = loveUserName;
    }

    public String getPublishedUserT() {
        return publishedUserT;
    }

    public void setPublishedUserT(String publishedUserT) {
        this.publishedUserT = publishedUserT;
    }

    public String getLoveUserT() {
        return loveUserT;
    }

    public void setLoveUserT(String loveUserT) {
        this.loveUserT = loveUserT;
    }

    public int getPublishedIdentity() {
        return publishedIdentity;
    }

    public void setPublishedIdentity(int publishedIdentity) {
        this.publishedIdentity = publishedIdentity;
    }

    public String getPublishedVipIcon() {
        return publishedVipIcon;
    }

    public void setPublishedVipIcon(String publishedVipIcon) {
        this.publishedVipIcon = publishedVipIcon;
    }

    public String getPublishedVipFrame() {
        return publishedVipFrame;
    }

    public void setPublishedVipFrame(String publishedVipFrame) {
        this.publishedVipFrame = publishedVipFrame;
    }

    public int getLoveIdentity() {
        return loveIdentity;
    }

    public void setLoveIdentity(int loveIdentity) {
        this.loveIdentity = loveIdentity;
    }

    public String getLoveVipIcon() {
        return loveVipIcon;
    }

    public void setLoveVipIcon(String loveVipIcon) {
        this.loveVipIcon = loveVipIcon;
    }

    public String getLoveVipFrame() {
        return loveVipFrame;
    }

    public void setLoveVipFrame(String loveVipFrame) {
        this.loveVipFrame = loveVipFrame;
    }

    public AndroidResource getPublishedVipPlate() {
        // Parses only when JSON text exists and no plate is held yet. A plate from the setter or a
        // Parcel is returned as is, even if the JSON differs. Changing the JSON after a plate is
        // cached has no effect until the plate is set back to null. If parsing yields null, the
        // next call parses again.
        if(null != publishedVipPlateJson && null == publishedVipPlate){
            Gson gson = new GsonBuilder().create();
            // The text goes through JsonUtils.getRealJSONString before Gson maps it. A malformed
            // result makes Gson throw JsonSyntaxException out of this getter, and so also out of
            // writeToParcel, which calls it.
            publishedVipPlate = gson.fromJson(JsonUtils.getRealJSONString(publishedVipPlateJson), AndroidResource.class);
        }
        return publishedVipPlate;
    }

    public void setPublishedVipPlate(AndroidResource publishedVipPlate) {
        this.publishedVipPlate = publishedVipPlate;
    }

    public AndroidResource getLoveVipPlate() {
        // Same cached, parse-on-first-use logic as getPublishedVipPlate, for the "fav_" plate.
        if(null != loveVipPlateJson && null == loveVipPlate){
            Gson gson = new GsonBuilder().create();
            loveVipPlate = gson.fromJson(JsonUtils.getRealJSONString(loveVipPlateJson), AndroidResource.class);
        }
        return loveVipPlate;
    }

    public void setLoveVipPlate(AndroidResource loveVipPlate) {
        this.loveVipPlate = loveVipPlate;
    }

    public String getPublishedVipPlateJson() {
        return publishedVipPlateJson;
    }

    public void setPublishedVipPlateJson(String publishedVipPlateJson) {
        this.publishedVipPlateJson = publishedVipPlateJson;
    }

    public String getLoveVipPlateJson() {
        return loveVipPlateJson;
    }

    public void setLoveVipPlateJson(String loveVipPlateJson) {
        this.loveVipPlateJson = loveVipPlateJson;
    }

    public MatchUserSelectInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here must match the reads in MatchUserSelectInfo(Parcel) one for
        // one. A new field must go at the same position in both, or every later value is read into
        // the wrong member.
        dest.writeString(this.publishedUserId);
        dest.writeString(this.publishedUserName);
        dest.writeString(this.publishedUserT);
        dest.writeInt(this.publishedIdentity);
        // Uses the getter, not the field, so a plate still held only as JSON is parsed before
        // writing. A null plate is written as a null marker and reads back as null.
        dest.writeParcelable(getPublishedVipPlate(), flags);
        dest.writeString(this.publishedVipIcon);
        dest.writeString(this.publishedVipFrame);
        dest.writeInt(this.loveIdentity);
        dest.writeParcelable(getLoveVipPlate(), flags);
        dest.writeString(this.loveVipIcon);
        dest.writeString(this.loveVipFrame);
        dest.writeString(this.loveUserId);
        dest.writeString(this.loveUserT);
        dest.writeString(this.loveUserName);
    }

    protected MatchUserSelectInfo(Parcel in) {
        this.publishedUserId = in.readString();
        this.publishedUserName = in.readString();
        this.publishedUserT = in.readString();
        this.publishedIdentity = in.readInt();
        // The AndroidResource class loader lets the Parcel find that type's CREATOR.
        this.publishedVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.publishedVipIcon = in.readString();
        this.publishedVipFrame = in.readString();
        this.loveIdentity = in.readInt();
        this.loveVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.loveVipIcon = in.readString();
        this.loveVipFrame = in.readString();
        this.loveUserId = in.readString();
        this.loveUserT = in.readString();
        this.loveUserName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to create
     * typed arrays.
     */
    public static final Parcelable.Creator<MatchUserSelectInfo> CREATOR = new Parcelable.Creator<MatchUserSelectInfo>() {
        @Override
        public MatchUserSelectInfo createFromParcel(Parcel source) {
            return new MatchUserSelectInfo(source);
        }

        @Override
        public MatchUserSelectInfo[] newArray(int size) {
            return new MatchUserSelectInfo[size];
        }
    };
}
