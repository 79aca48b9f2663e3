/*
 * Holds the display and state fields of an order, moved between Android components as a Parcel.
 * These include formatted level, region and price strings, counters and a list of BannerBean
 * entries. Each field has a getter and setter that read and write it directly. The list getter
 * returns the stored list itself, so changes a caller makes to it show up in the bean.
 * writeToParcel and the Parcel constructor must cover the same fourteen fields in the same order,
 * and CREATOR rebuilds the object from that stream.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WaitTakeOrderBean implements Parcelable {

    private int type;
    private int game_id;
    private String level_str;
    private String region_str;
    private int goods_num;
    /**
     * price is kept as an int and price_str as a separate string. Nothing in this class derives
     * one from the other, so setting one does not update the other.
     */
    private int price;
    private String price_str;
    private String order_id;
    private int status;
    private int seconds_after_payment;
    private String god_will_accept_text;
    private int push_number;
    private int pop_number;
    /**
     * A bean built with the no-argument constructor leaves this null until setBannars is called.
     */
    private ArrayList<BannerBean> bannars;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getLevel_str() {
        return level_str;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public String getRegion_str() {
        return region_str;
    }

    public void setRegion_str(String region_str) {
        this.region_str = region_str;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeconds_after_payment() {
        return seconds_after_payment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPush_number() {
        return push_number;
    }

    public void setPush_number(int push_number) {
        this.push_number = push_number;
    }

    public int getPop_number() {
        return pop_number;
    }

    public void setPop_number(int pop_number) {
        this.pop_number = pop_number;
    }

    public void setSeconds_after_payment(int seconds_after_payment) {
        this.seconds_after_payment = seconds_after_payment;
    }

    public String getGod_will_accept_text() {
        return god_will_accept_text;
    }

    public void setGod_will_accept_text(String god_will_accept_text) {
        this.god_will_accept_text = god_will_accept_text;
    }

    public ArrayList<BannerBean> getBannars() {
        return bannars;
    }

    public void setBannars(ArrayList<BannerBean> bannars) {
        this.bannars = bannars;
    }

    public WaitTakeOrderBean() {
    }

    /**
     * Reads fourteen fields in the order writeToParcel writes them, starting with type and then
     * game_id. Swapping two int reads silently swaps their values without failing. Swapping an int
     * read with a string read misaligns every field after it.
     */
    protected WaitTakeOrderBean(Parcel in) {
        this.type = in.readInt();
        this.game_id = in.readInt();
        this.level_str = in.readString();
        this.region_str = in.readString();
        this.goods_num = in.readInt();
        this.price = in.readInt();
        this.price_str = in.readString();
        this.order_id = in.readString();
        this.status = in.readInt();
        this.seconds_after_payment = in.readInt();
        this.god_will_accept_text = in.readString();
        this.push_number = in.readInt();
        this.pop_number = in.readInt();
        // writeList records each banner's type, so BannerBean's class loader is passed to let
        // readArrayList rebuild those elements. A null list comes back as null.
        this.bannars = in.readArrayList(BannerBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout the constructor depends on, with type and
        // game_id first and bannars last. Adding a new field at the end on both sides keeps the
        // existing fields aligned.
        dest.writeInt(this.type);
        dest.writeInt(this.game_id);
        dest.writeString(this.level_str);
        dest.writeString(this.region_str);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.price);
        dest.writeString(this.price_str);
        dest.writeString(this.order_id);
        dest.writeInt(this.status);
        dest.writeInt(this.seconds_after_payment);
        dest.writeString(this.god_will_accept_text);
        dest.writeInt(this.push_number);
        dest.writeInt(this.pop_number);
        dest.writeList(this.bannars);
    }

    @Override
    public int describeContents() {
        // Zero signals that none of the written fields carry file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name when unmarshalling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<WaitTakeOrderBean> CREATOR = new Creator<WaitTakeOrderBean>() {

        //重写接口中的两个抽象方法
        @Override
        public WaitTakeOrderBean createFromParcel(Parcel source) {
            return new WaitTakeOrderBean(source);
        }

        @Override
        public WaitTakeOrderBean[] newArray(int size) {
            return new WaitTakeOrderBean[size];
        }
    };
}
