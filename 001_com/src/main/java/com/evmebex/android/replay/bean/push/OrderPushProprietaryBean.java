/*
 * Holds a push payload with game, user, god and price data on top of OrderPushBaseBean, and
 * serialises it through Parcelable. writeToParcel and the protected Parcel constructor must use
 * the same sequence (base fields, then game_id, user_id, user_name, god_id, price) because a
 * Parcel is read by position with no field tags. The public no-arg constructor leaves the ints at
 * 0 and the strings null until the setters run.
 */
package com.evmebex.android.replay.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPushProprietaryBean extends OrderPushBaseBean implements Parcelable {

    private int game_id;
    private int user_id;
    private String user_name;
    private int god_id;
    /**
     * price is kept as a String, so it is parcelled as text and never parsed here.
     */
    private String price;


    public OrderPushProprietaryBean(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int and string slots are interleaved; reading user_name with readInt instead of
        // readString, for example, would shift every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.game_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeInt(this.god_id);
        dest.writeString(this.price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OrderPushProprietaryBean(Parcel in) {
        super(in);
        this.game_id = in.readInt();
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.god_id = in.readInt();
        this.price = in.readString();
    }

    public static final Creator<OrderPushProprietaryBean> CREATOR = new Creator<OrderPushProprietaryBean>() {
        @Override
        public OrderPushProprietaryBean createFromParcel(Parcel source) {
            return new OrderPushProprietaryBean(source);
        }

        @Override
        public OrderPushProprietaryBean[] newArray(int size) {
            return new OrderPushProprietaryBean[size];
        }
    };

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }




}
