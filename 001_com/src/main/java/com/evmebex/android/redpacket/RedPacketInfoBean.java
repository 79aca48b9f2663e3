/*
 * Describes one red packet and carries it between components as a Parcelable: ids, description,
 * status codes, amounts, counts, a start time, a countdown and the sender's user info. Fields are
 * written and read in an order that differs from their declaration: relevance_id comes third and
 * receive_dog_food comes before dog_food. writeToParcel and the Parcel constructor must keep that
 * same order. The nested UserInfoBean is written last and restored with its class loader.
 */
package com.evmebex.android.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

public class RedPacketInfoBean implements Parcelable {

    /**
     * These two constants are static, so they are not part of the parcelled state.
     */
    public final static int moldChatRoom = 1;
    public final static int moldShortVideo = 2;

    /**
     * Each instance field starts at its Java default, null for the strings and user_info and 0 for
     * the numbers, and no setter checks ranges.
     */
    private String red_package_id;
    private String user_id;
    private String desc;
    private int status;
    private String type_desc;
    private int receive_status;
    private String receive_result;
    private int dog_food;
    private int number;
    private int receive;
    private UserInfoBean user_info;
    private String relevance_id;
    private int receive_dog_food;

    /**
     * start_time is the only 64-bit field; its writeLong and readLong must stay in step, because
     * an int read in its place would shift every field after it.
     */
    private long start_time;

    private int countdown;

    public String getRed_package_id() {
        return red_package_id;
    }

    public void setRed_package_id(String red_package_id) {
        this.red_package_id = red_package_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public String getReceive_result() {
        return receive_result;
    }

    public void setReceive_result(String receive_result) {
        this.receive_result = receive_result;
    }

    public int getDog_food() {
        return dog_food;
    }

    public void setDog_food(int dog_food) {
        this.dog_food = dog_food;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getRelevance_id() {
        return relevance_id;
    }

    public void setRelevance_id(String relevance_id) {
        this.relevance_id = relevance_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getReceive_dog_food() {
        return receive_dog_food;
    }

    public void setReceive_dog_food(int receive_dog_food) {
        this.receive_dog_food = receive_dog_food;
    }

    public RedPacketInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.red_package_id);
        dest.writeString(this.user_id);
        dest.writeString(this.relevance_id);
        dest.writeString(this.desc);
        dest.writeInt(this.status);
        dest.writeString(this.type_desc);
        dest.writeInt(this.receive_status);
        dest.writeString(this.receive_result);
        dest.writeInt(this.receive_dog_food);
        dest.writeInt(this.dog_food);
        dest.writeInt(this.number);
        dest.writeInt(this.receive);
        dest.writeLong(this.start_time);
        dest.writeInt(this.countdown);
        // user_info goes last through writeParcelable, which stores its class name so the reader
        // can find UserInfoBean's creator; a null user_info is read back as null.
        dest.writeParcelable(this.user_info, flags);
    }

    /**
     * Mirrors writeToParcel read for read; a field added to one method must be added at the same
     * position in the other.
     */
    protected RedPacketInfoBean(Parcel in) {
        this.red_package_id = in.readString();
        this.user_id = in.readString();
        this.relevance_id = in.readString();
        this.desc = in.readString();
        this.status = in.readInt();
        this.type_desc = in.readString();
        this.receive_status = in.readInt();
        this.receive_result = in.readString();
        this.receive_dog_food = in.readInt();
        this.dog_food = in.readInt();
        this.number = in.readInt();
        this.receive = in.readInt();
        this.start_time = in.readLong();
        this.countdown = in.readInt();
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * Android looks up this creator by name, and it rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RedPacketInfoBean> CREATOR = new Parcelable.Creator<RedPacketInfoBean>() {
        @Override
        public RedPacketInfoBean createFromParcel(Parcel source) {
            return new RedPacketInfoBean(source);
        }

        @Override
        public RedPacketInfoBean[] newArray(int size) {
            return new RedPacketInfoBean[size];
        }
    };
}
