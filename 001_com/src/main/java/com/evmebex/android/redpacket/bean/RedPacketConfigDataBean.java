/*
 * Carries a set of numeric limits and three descriptive strings as a Parcelable value object.
 * Values enter through the setters or the Parcel constructor and leave through the getters or
 * writeToParcel. Nothing here checks that the min fields stay at or below the max fields. The
 * parcel layout is positional, so the write and read methods must list the fields in the same
 * order with the same primitive widths.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketConfigDataBean implements Parcelable {

    private int deac_length;
    /**
     * Unlike the other numeric fields, this one is a long, so it takes eight bytes in the parcel
     * and needs writeLong and readLong.
     */
    private long dog_food_max;
    private int dog_food_min;
    private int number_max;
    private int number_min;
    private String one_desc;
    private String two_desc;
    private String three_desc;

    public RedPacketConfigDataBean() {
    }

    public int getDeac_length() {
        return deac_length;
    }

    public void setDeac_length(int deac_length) {
        this.deac_length = deac_length;
    }

    public long getDog_food_max() {
        return dog_food_max;
    }

    public void setDog_food_max(long dog_food_max) {
        this.dog_food_max = dog_food_max;
    }

    public int getDog_food_min() {
        return dog_food_min;
    }

    public void setDog_food_min(int dog_food_min) {
        this.dog_food_min = dog_food_min;
    }

    public int getNumber_max() {
        return number_max;
    }

    public void setNumber_max(int number_max) {
        this.number_max = number_max;
    }

    public int getNumber_min() {
        return number_min;
    }

    public void setNumber_min(int number_min) {
        this.number_min = number_min;
    }

    public String getOne_desc() {
        return one_desc;
    }

    public void setOne_desc(String one_desc) {
        this.one_desc = one_desc;
    }

    public String getTwo_desc() {
        return two_desc;
    }

    public void setTwo_desc(String two_desc) {
        this.two_desc = two_desc;
    }

    public String getThree_desc() {
        return three_desc;
    }

    public void setThree_desc(String three_desc) {
        this.three_desc = three_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order is deac_length, dog_food_max, dog_food_min, number_max, number_min, then
        // the three strings. A new field must go in at the same position in the Parcel
        // constructor.
        dest.writeInt(this.deac_length);
        dest.writeLong(this.dog_food_max);
        dest.writeInt(this.dog_food_min);
        dest.writeInt(this.number_max);
        dest.writeInt(this.number_min);
        dest.writeString(this.one_desc);
        dest.writeString(this.two_desc);
        dest.writeString(this.three_desc);
    }

    protected RedPacketConfigDataBean(Parcel in) {
        // Reads in exactly the written order. Reading dog_food_max with readInt instead of
        // readLong would shift every later field and scramble their values.
        this.deac_length = in.readInt();
        this.dog_food_max = in.readLong();
        this.dog_food_min = in.readInt();
        this.number_max = in.readInt();
        this.number_min = in.readInt();
        this.one_desc = in.readString();
        this.two_desc = in.readString();
        this.three_desc = in.readString();
    }

    public static final Creator<RedPacketConfigDataBean> CREATOR = new Creator<RedPacketConfigDataBean>() {
        @Override
        public RedPacketConfigDataBean createFromParcel(Parcel source) {
            return new RedPacketConfigDataBean(source);
        }

        @Override
        public RedPacketConfigDataBean[] newArray(int size) {
            return new RedPacketConfigDataBean[size];
        }
    };
}
