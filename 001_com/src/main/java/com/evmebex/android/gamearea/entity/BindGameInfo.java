/*
 * Carries four strings for one game (id, config version, CDN URL and signature) and serializes
 * them to a Parcel as a flat sequence. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because Parcel reads are positional. CREATOR is what lets the
 * framework rebuild instances.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏配置信息  --  单个游戏
 */
public class BindGameInfo implements Parcelable {

    private String game_id;
    private String config_ver;
    private String cdn_url;
    private String signature;

    public String getGame_id() {return game_id;}

    public void setGame_id(String game_id) {this.game_id = game_id;}

    public String getConfig_ver() {return config_ver;}

    public void setConfig_ver(String config_ver) {this.config_ver = config_ver;}

    public String getCdn_url() {return cdn_url;}

    public void setCdn_url(String cdn_url) {this.cdn_url = cdn_url;}

    public String getSignature() {return signature;}

    public void setSignature(String signature) {this.signature = signature;}

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is game_id, config_ver, cdn_url, signature. Any added or reordered field
        // must be mirrored in the Parcel constructor, or every later field is read into the wrong
        // slot.
        dest.writeString(this.game_id);
        dest.writeString(this.config_ver);
        dest.writeString(this.cdn_url);
        dest.writeString(this.signature);
    }

    public BindGameInfo() {}

    protected BindGameInfo(Parcel in) {
        this.game_id = in.readString();
        this.config_ver = in.readString();
        this.cdn_url = in.readString();
        this.signature = in.readString();
    }

    public static final Creator<BindGameInfo> CREATOR = new Creator<BindGameInfo>() {
        @Override
        public BindGameInfo createFromParcel(Parcel source) {return new BindGameInfo(source);}

        @Override
        public BindGameInfo[] newArray(int size) {return new BindGameInfo[size];}
    };
}
