/*
 * Holds a status, counts, texts, an income object of type MasterBaseInfoBean and a list of
 * OrderSettingBean entries, and passes them between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order and the Parcel constructor reads them in
 * that same order. The nested bean and the list elements must therefore be Parcelable types
 * themselves.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterBaseInfoBean;

import java.util.ArrayList;

public class MasterInfoBean implements Parcelable {
    private int status;
    private String level_jump;
    /**
     * Written with writeParcelable, so its class name travels with it, and an income written as
     * null reads back as null.
     */
    private MasterBaseInfoBean income;
    private int accept_num;
    private int comment_num;
    private String tip;
    private String desc;
    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList through
     * OrderSettingBean.CREATOR. A null list comes back null, and an empty list comes back empty.
     */
    private ArrayList<OrderSettingBean> order_settings;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLevel_jump() {
        return level_jump;
    }

    public void setLevel_jump(String level_jump) {
        this.level_jump = level_jump;
    }

    public MasterBaseInfoBean getIncome() {
        return income;
    }

    public void setIncome(MasterBaseInfoBean income) {
        this.income = income;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public ArrayList<OrderSettingBean> getOrder_settings() {
        return order_settings;
    }

    public void setOrder_settings(ArrayList<OrderSettingBean> order_settings) {
        this.order_settings = order_settings;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MasterInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.level_jump);
        dest.writeParcelable(this.income, flags);
        dest.writeInt(this.accept_num);
        dest.writeInt(this.comment_num);
        dest.writeString(this.tip);
        dest.writeString(this.desc);
        dest.writeTypedList(this.order_settings);
    }

    protected MasterInfoBean(Parcel in) {
        this.status = in.readInt();
        this.level_jump = in.readString();
        // The class loader of MasterBaseInfoBean lets readParcelable resolve the class name stored
        // by writeParcelable.
        this.income = in.readParcelable(MasterBaseInfoBean.class.getClassLoader());
        this.accept_num = in.readInt();
        this.comment_num = in.readInt();
        this.tip = in.readString();
        this.desc = in.readString();
        // This is the last read because the list was the last write. Each element is rebuilt by
        // OrderSettingBean.CREATOR.
        this.order_settings = in.createTypedArrayList(OrderSettingBean.CREATOR);
    }

    public static final Creator<MasterInfoBean> CREATOR = new Creator<MasterInfoBean>() {
        @Override
        public MasterInfoBean createFromParcel(Parcel source) {
            return new MasterInfoBean(source);
        }

        @Override
        public MasterInfoBean[] newArray(int size) {
            return new MasterInfoBean[size];
        }
    };
}
