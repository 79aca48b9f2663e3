package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the inventory: name, image, count and price.
 */
public class JdqsStockBean implements Parcelable {

    public String name;
    public String img;
    public String num;
    public String currency;

    public JdqsStockBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    protected JdqsStockBean(Parcel in) {
        name = in.readString();
        img = in.readString();
        num = in.readString();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(num);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsStockBean> CREATOR = new Creator<JdqsStockBean>() {
        @Override
        public JdqsStockBean createFromParcel(Parcel in) {
            return new JdqsStockBean(in);
        }

        @Override
        public JdqsStockBean[] newArray(int size) {
            return new JdqsStockBean[size];
        }
    };
}

