/*
 * Holds a configuration version string plus a list of BindGameInfo records, and moves both through
 * an Android Parcel. writeToParcel writes the version and then the list, and the Parcel
 * constructor reads them back in that same order. CREATOR is the factory the Parcel framework
 * calls to rebuild instances.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏配置信息  --  绑定游戏时集合
 */
public class BindGameEntity implements Parcelable {

    private String config_ver;
    private List<BindGameInfo> games;

    public void setGames(List<BindGameInfo> games) {this.games = games;}

    public List<BindGameInfo> getGames() {return games;}


    public BindGameEntity() {}
    public String getConfig_ver() {return config_ver;}

    public void setConfig_ver(String config_ver) {this.config_ver = config_ver;}

    public static Creator<BindGameEntity> getCREATOR() {return CREATOR;}


    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.config_ver);
        // writeList stores each element together with its type, which is why the reader below must
        // pass a class loader that can find BindGameInfo.
        dest.writeList(this.games);
    }

    protected BindGameEntity(Parcel in) {
        this.config_ver = in.readString();
        // readList adds into an existing list rather than returning one, so a fresh ArrayList must
        // be created first.
        this.games = new ArrayList<BindGameInfo>();
        in.readList(this.games, BindGameInfo.class.getClassLoader());
    }

    public static final Creator<BindGameEntity> CREATOR = new Creator<BindGameEntity>() {
        @Override
        public BindGameEntity createFromParcel(Parcel source) {return new BindGameEntity(source);}

        @Override
        public BindGameEntity[] newArray(int size) {return new BindGameEntity[size];}
    };
}
