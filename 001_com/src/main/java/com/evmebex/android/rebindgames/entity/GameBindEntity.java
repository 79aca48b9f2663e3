/*
 * Carries a game-info model and a type string between Android components as one Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, game info
 * first and then the string, because a Parcel is read back by position and holds no field names.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.V2GameInfoEntityModel;

public class GameBindEntity implements Parcelable {
    private V2GameInfoEntityModel gameinfo;

    private String wzry_type;

    public V2GameInfoEntityModel getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(V2GameInfoEntityModel gameinfo) {
        this.gameinfo = gameinfo;
    }

    public String getWzry_type() {
        return wzry_type;
    }

    public void setWzry_type(String wzry_type) {
        this.wzry_type = wzry_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.gameinfo,i);
        parcel.writeString(this.wzry_type);
    }

    public GameBindEntity(){

    }

    protected GameBindEntity(Parcel in){
        // Reading with the nested model's own class loader lets the Parcel load the concrete class
        // whose name writeParcelable stored. A game info that was null when written comes back as
        // null.
        this.gameinfo = in.readParcelable(V2GameInfoEntityModel.class.getClassLoader());
        this.wzry_type = in.readString();
    }

    public static final Parcelable.Creator<GameBindEntity> CREATOR = new Parcelable.Creator<GameBindEntity>() {
        @Override
        public GameBindEntity createFromParcel(Parcel source) {
            return new GameBindEntity(source);
        }

        @Override
        public GameBindEntity[] newArray(int size) {
            return new GameBindEntity[size];
        }
    };
}
