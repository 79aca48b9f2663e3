/*
 * Groups a region's id and name with the list of server realms in it, for passing through an
 * Android Parcel. The list is written with writeTypedList and rebuilt with createTypedArrayList
 * using Realm.CREATOR, so each Realm is flattened without a class name and must be read back with
 * exactly that creator. The field order in writeToParcel and in the Parcel constructor must match.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RegionEntity implements Parcelable {
    private String regionId;
    private String regionName;
    private ArrayList<Realm> serverList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public ArrayList<Realm> getServerList() {
        return serverList;
    }

    public void setServerList(ArrayList<Realm> serverList) {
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
        parcel.writeString(this.regionId);
        parcel.writeString(this.regionName);
        parcel.writeTypedList(this.serverList);
    }

    public RegionEntity(){
    }

    protected RegionEntity(Parcel in){
        this.regionId = in.readString();
        this.regionName = in.readString();
        // Builds a new ArrayList of Realm objects. A list that was null when written reads back as
        // null, not as an empty list.
        this.serverList = in.createTypedArrayList(Realm.CREATOR);
    }

    public static final Parcelable.Creator<RegionEntity> CREATOR = new Parcelable.Creator<RegionEntity>() {
        @Override
        public RegionEntity createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public RegionEntity[] newArray(int size) {
            return createArray(size);
        }

        public RegionEntity readFromParcel(Parcel source) {
            return new RegionEntity(source);
        }

        public RegionEntity[] createArray(int size) {
            return new RegionEntity[size];
        }
    };
}
