/*
 * Holds an order's details (game, name, description, icon, hours, time spent, type, status, head
 * images and accepting entries) behind plain getters and setters, and makes the object Parcelable.
 * Only order_id, push_number, pop_number and accept_gods are written to a Parcel and read back, in
 * that order. Every other field returns from a parcel round trip with its Java default: null, 0 or
 * 0.0f. CREATOR rebuilds instances through the protected Parcel constructor, which must read
 * fields in exactly the order writeToParcel wrote them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PlayMasterInfoEntity implements Parcelable {
    private String                   game_id;
    private String                   order_desc;
    private String                   order_name;
    private String                   game_icon;
    private String                   order_hours;
    /**
     * Set and read only through its accessor pair. It is not part of the parcel, so it is 0.0f
     * after unparcelling.
     */
    private float spend_time;
    /**
     * 小时数
     */
    private int hours;
    private int    type;
    private int    status;
    private String user_head_image;
    private ArrayList<String>        god_head_images;

    private String order_id;
    private String push_number;
    private String pop_number;
    /**
     * Written with writeTypedList and rebuilt with AcceptGodsEntity.CREATOR, so each element must
     * be Parcelable with its own CREATOR.
     */
    private ArrayList<AcceptGodsEntity> accept_gods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getPush_number() {
        return push_number;
    }

    public void setPush_number(String push_number) {
        this.push_number = push_number;
    }

    public String getPop_number() {
        return pop_number;
    }

    public void setPop_number(String pop_number) {
        this.pop_number = pop_number;
    }

    public ArrayList<AcceptGodsEntity> getAccept_gods() {
        return accept_gods;
    }

    public void setAccept_gods(ArrayList<AcceptGodsEntity> accept_gods) {
        this.accept_gods = accept_gods;
    }

    public float getSpend_time() {
        return spend_time;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getOrder_hours() {
        return order_hours;
    }

    public void setOrder_hours(String order_hours) {
        this.order_hours = order_hours;
    }

    public void setSpend_time(float spend_time) {
        this.spend_time = spend_time;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_head_image() {
        return user_head_image;
    }

    public void setUser_head_image(String user_head_image) {
        this.user_head_image = user_head_image;
    }

    public ArrayList<String> getGod_head_images() {
        return god_head_images;
    }

    public void setGod_head_images(ArrayList<String> god_head_images) {
        this.god_head_images = god_head_images;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.push_number);
        dest.writeString(this.pop_number);
        // writeTypedList writes a length first, or -1 for a null list, so a null accept_gods comes
        // back as null rather than as an empty list.
        dest.writeTypedList(this.accept_gods);
    }

    /**
     * Reads the four values in the order writeToParcel wrote them. Reordering, or adding a field
     * on one side only, would misalign every later read.
     */
    protected PlayMasterInfoEntity(Parcel in) {
        this.order_id = in.readString();
        this.push_number = in.readString();
        this.pop_number = in.readString();
        this.accept_gods = in.createTypedArrayList(AcceptGodsEntity.CREATOR);
    }

    /**
     * Parcel and Intent extras use this to rebuild instances. newArray supplies typed arrays when
     * arrays of this class are parcelled.
     */
    public static final Creator<PlayMasterInfoEntity> CREATOR = new Creator<PlayMasterInfoEntity>() {
        @Override
        public PlayMasterInfoEntity createFromParcel(Parcel source) {
            return new PlayMasterInfoEntity(source);
        }

        @Override
        public PlayMasterInfoEntity[] newArray(int size) {
            return new PlayMasterInfoEntity[size];
        }
    };
}
