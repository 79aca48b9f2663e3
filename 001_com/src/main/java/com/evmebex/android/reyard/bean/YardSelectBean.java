/*
 * Carries two lists of MyFocusonYardBean entries, game_yard_list and my_yard_list, and passes them
 * across a Parcel as typed lists. writeToParcel writes game_yard_list first and the constructor
 * reads in that same order, so the two must stay aligned when fields change.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class YardSelectBean implements Parcelable {
    private ArrayList<MyFocusonYardBean> game_yard_list;//　其他局部　
    private ArrayList<MyFocusonYardBean> my_yard_list;//  我的搭子

    public YardSelectBean() {
    }
    protected YardSelectBean(Parcel in) {
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // MyFocusonYardBean.CREATOR. A list written as null reads back as null.
        this.game_yard_list = in.createTypedArrayList(MyFocusonYardBean.CREATOR);
        this.my_yard_list = in.createTypedArrayList(MyFocusonYardBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.game_yard_list);
        dest.writeTypedList(this.my_yard_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator whose createFromParcel delegates to the protected Parcel constructor and whose
     * newArray returns a typed array.
     */
    public static final Parcelable.Creator<YardSelectBean> CREATOR = new Parcelable.Creator() {
        public YardSelectBean parseFromParcel(Parcel source) {
            return new YardSelectBean(source);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        public YardSelectBean[] createArray(int size) {
            return new YardSelectBean[size];
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public ArrayList<MyFocusonYardBean> getGame_yard_list() {
        return game_yard_list;
    }

    public void setGame_yard_list(ArrayList<MyFocusonYardBean> game_yard_list) {
        this.game_yard_list = game_yard_list;
    }

    public ArrayList<MyFocusonYardBean> getMy_yard_list() {
        return my_yard_list;
    }

    public void setMy_yard_list(ArrayList<MyFocusonYardBean> my_yard_list) {
        this.my_yard_list = my_yard_list;
    }
}
