/*
 * Carries two GameTagEntity lists, hot_label and my_label, and can pass them through a Parcel.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GameTagListEntity implements Parcelable {
    private ArrayList<GameTagEntity> hot_label;
    private ArrayList<GameTagEntity> my_label;
    /**
     * The no-argument constructor leaves both lists null, so the getters can return null until a
     * setter or the parcel constructor fills them.
     */
    public GameTagListEntity(){}

    /**
     * Reads hot_label before my_label, the same order writeToParcel uses. A list written as null
     * is read back as null.
     */
    protected GameTagListEntity(Parcel in) {
        hot_label = in.createTypedArrayList(GameTagEntity.CREATOR);
        my_label = in.createTypedArrayList(GameTagEntity.CREATOR);
    }

    public static final Creator<GameTagListEntity> CREATOR = new Creator<GameTagListEntity>() {
        @Override
        public GameTagListEntity createFromParcel(Parcel in) {
            return new GameTagListEntity(in);
        }

        @Override
        public GameTagListEntity[] newArray(int size) {
            return new GameTagListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hot_label);
        dest.writeTypedList(my_label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<GameTagEntity> getHot_label() {
        return hot_label;
    }

    public void setHot_label(ArrayList<GameTagEntity> hot_label) {
        this.hot_label = hot_label;
    }

    public ArrayList<GameTagEntity> getMy_label() {
        return my_label;
    }

    public void setMy_label(ArrayList<GameTagEntity> my_label) {
        this.my_label = my_label;
    }
}
