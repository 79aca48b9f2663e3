package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The role a bind request found: its game, hero id, name, avatar, server description and page
 * url. success and tipsPicRes are set by the screens that show the result (1 bound, 2 failed,
 * 3 or 4 no data, 0 skipped) with the illustration to show.
 */
public class BindGameSuccessEntity implements Parcelable, Serializable {

    private int success;
    private String tipsPicRes;
    private String gameId;
    private String heroId;
    private String bindId;
    private String name;
    private String avatar;
    private String description;
    private String url;

    public BindGameSuccessEntity() {
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getTipsPicRes() {
        return tipsPicRes;
    }

    public void setTipsPicRes(String tipsPicRes) {
        this.tipsPicRes = tipsPicRes;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected BindGameSuccessEntity(Parcel in) {
        success = in.readInt();
        tipsPicRes = in.readString();
        gameId = in.readString();
        heroId = in.readString();
        bindId = in.readString();
        name = in.readString();
        avatar = in.readString();
        description = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success);
        dest.writeString(tipsPicRes);
        dest.writeString(gameId);
        dest.writeString(heroId);
        dest.writeString(bindId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(description);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindGameSuccessEntity> CREATOR = new Creator<BindGameSuccessEntity>() {
        @Override
        public BindGameSuccessEntity createFromParcel(Parcel in) {
            return new BindGameSuccessEntity(in);
        }

        @Override
        public BindGameSuccessEntity[] newArray(int size) {
            return new BindGameSuccessEntity[size];
        }
    };
}
