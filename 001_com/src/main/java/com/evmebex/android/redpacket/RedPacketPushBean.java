/*
 * Wraps a red packet push as a Parcelable: a type string, an origin code, room and gift ids,
 * sender details, the nested RedPacketInfoBean and a receive time. Writing one instance also
 * writes its RedPacketInfoBean, and with it that bean's UserInfoBean, into the same Parcel, and
 * the reader takes them back out in the same order. The writer and the Parcel constructor share
 * one field order.
 */
package com.evmebex.android.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketPushBean implements Parcelable {
    /**
     * Each field starts at its Java default; redPacketType and red_package stay null until they
     * are set or unparcelled.
     */
    private String redPacketType;
    private int fromWhere;
    private long room_id;
    private int gift_id;
    
    private String user_id;
    private String desc;
    private String user_name;
    private RedPacketInfoBean red_package;

    private long receiver_time;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public RedPacketInfoBean getRed_package() {
        return red_package;
    }

    public void setRed_package(RedPacketInfoBean red_package) {
        this.red_package = red_package;
    }

    public long getReceiver_time() {
        return receiver_time;
    }

    public void setReceiver_time(long receiver_time) {
        this.receiver_time = receiver_time;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public RedPacketPushBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.redPacketType);
        dest.writeInt(this.fromWhere);
        dest.writeLong(this.room_id);
        dest.writeInt(this.gift_id);
        dest.writeString(this.user_id);
        dest.writeString(this.desc);
        dest.writeString(this.user_name);
        dest.writeParcelable(this.red_package, flags);
        // receiver_time comes after the nested packet, so the reader must finish reading the whole
        // RedPacketInfoBean, including its user info, before it reads this long.
        dest.writeLong(this.receiver_time);
    }

    protected RedPacketPushBean(Parcel in) {
        this.redPacketType = in.readString();
        this.fromWhere = in.readInt();
        this.room_id = in.readLong();
        this.gift_id = in.readInt();
        this.user_id = in.readString();
        this.desc = in.readString();
        this.user_name = in.readString();
        // The class loader of RedPacketInfoBean lets readParcelable resolve the nested class from
        // the name that writeParcelable stored.
        this.red_package = in.readParcelable(RedPacketInfoBean.class.getClassLoader());
        this.receiver_time = in.readLong();
    }

    /**
     * Android looks up this creator by name, and it hands the Parcel to the protected constructor,
     * which reads the fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<RedPacketPushBean> CREATOR = new Parcelable.Creator<RedPacketPushBean>() {
        @Override
        public RedPacketPushBean createFromParcel(Parcel source) {
            return new RedPacketPushBean(source);
        }

        @Override
        public RedPacketPushBean[] newArray(int size) {
            return new RedPacketPushBean[size];
        }
    };
}
