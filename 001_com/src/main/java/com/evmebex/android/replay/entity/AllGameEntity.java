/*
 * Groups a titled list of RankGamesEntity items and passes the group through a Parcel, writing the
 * title first and then the list as a typed list that is rebuilt with RankGamesEntity.CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllGameEntity implements Parcelable {

    public static int GAME_CLASS = 0;
    public static int GAME_MORE_CLASS = 1;
    private String title;
    private List<RankGamesEntity> list;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RankGamesEntity> getList() {
        return list;
    }

    public void setList(List<RankGamesEntity> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.list);
    }

    public AllGameEntity() {
    }

    protected AllGameEntity(Parcel in) {
        this.title = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so list can be
        // null after unparcelling, just as it was before.
        this.list = in.createTypedArrayList(RankGamesEntity.CREATOR);
    }

    public static final Creator<AllGameEntity> CREATOR = new Creator<AllGameEntity>() {
        @Override
        public AllGameEntity createFromParcel(Parcel source) {
            return new AllGameEntity(source);
        }

        @Override
        public AllGameEntity[] newArray(int size) {
            return new AllGameEntity[size];
        }
    };
}
