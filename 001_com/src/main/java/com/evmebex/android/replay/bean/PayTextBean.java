/*
 * Carries four display strings as a Parcelable value object, flattening them in a fixed order so
 * they can be passed between Android components and rebuilt through CREATOR.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayTextBean implements Parcelable {
    private String region_select;
    private String level_start;
    private String level_end;
    private String pay_confirm_text;

    public PayTextBean() {

    }

    /**
     * Reads the strings back in the same order writeToParcel writes them; swapping two lines in
     * either method would silently exchange their values instead of failing.
     */
    protected PayTextBean(Parcel in) {
        region_select = in.readString();
        level_start = in.readString();
        level_end = in.readString();
        pay_confirm_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, so an unset field survives the
        // round trip unchanged.
        dest.writeString(region_select);
        dest.writeString(level_start);
        dest.writeString(level_end);
        dest.writeString(pay_confirm_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR when unparceling.
     */
    public static final Creator<PayTextBean> CREATOR = new Creator<PayTextBean>() {
        @Override
        public PayTextBean createFromParcel(Parcel in) {
            return new PayTextBean(in);
        }

        @Override
        public PayTextBean[] newArray(int size) {
            return new PayTextBean[size];
        }
    };

    public String getRegion_select() {
        return region_select;
    }

    public void setRegion_select(String region_select) {
        this.region_select = region_select;
    }

    public String getLevel_start() {
        return level_start;
    }

    public void setLevel_start(String level_start) {
        this.level_start = level_start;
    }

    public String getLevel_end() {
        return level_end;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public String getPay_confirm_text() {
        return pay_confirm_text;
    }

    public void setPay_confirm_text(String pay_confirm_text) {
        this.pay_confirm_text = pay_confirm_text;
    }
}
