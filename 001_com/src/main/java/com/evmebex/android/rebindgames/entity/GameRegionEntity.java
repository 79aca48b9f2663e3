package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GameRegionEntity implements Parcelable {
    private String regionId;
    private String regionName;
    /**
     * Each element is a GameRealmEntity parcelable. A null list is written by writeTypedList as a marker and
     * comes back as null, not empty.
     */
    private ArrayList<GameRealmEntity> serverList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public ArrayList<GameRealmEntity> getServerList() {
        return serverList;
    }

    public void setServerList(ArrayList<GameRealmEntity> serverList) {
        this.serverList = serverList;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order (id, name, servers) must match the Parcel constructor. The two strings are
        // adjacent, so reordering them would swap their values without any error.
        parcel.writeString(this.regionId);
        parcel.writeString(this.regionName);
        parcel.writeTypedList(this.serverList);
    }

    public GameRegionEntity(){
    }

    protected GameRegionEntity(Parcel in){
        this.regionId = in.readString();
        this.regionName = in.readString();
        // GameRealmEntity.CREATOR rebuilds each element, so GameRealmEntity's own write and read order must also stay
        // aligned.
        this.serverList = in.createTypedArrayList(GameRealmEntity.CREATOR);
    }

    public static final Parcelable.Creator<GameRegionEntity> CREATOR = new Parcelable.Creator<GameRegionEntity>() {
        @Override
        public GameRegionEntity createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public GameRegionEntity[] newArray(int size) {
            return createArray(size);
        }

        public GameRegionEntity readFromParcel(Parcel source) {
            return new GameRegionEntity(source);
        }

        public GameRegionEntity[] createArray(int size) {
            return new GameRegionEntity[size];
        }
    };
}
