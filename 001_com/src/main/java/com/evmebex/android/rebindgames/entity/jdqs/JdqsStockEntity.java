package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The inventory: its total price and its items.
 */
public class JdqsStockEntity implements Parcelable {

    public String price;
    public List<JdqsStockBean> list;

    public JdqsStockEntity() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<JdqsStockBean> getList() {
        return list;
    }

    public void setList(List<JdqsStockBean> list) {
        this.list = list;
    }

    protected JdqsStockEntity(Parcel in) {
        price = in.readString();
        list = in.createTypedArrayList(JdqsStockBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsStockEntity> CREATOR = new Creator<JdqsStockEntity>() {
        @Override
        public JdqsStockEntity createFromParcel(Parcel in) {
            return new JdqsStockEntity(in);
        }

        @Override
        public JdqsStockEntity[] newArray(int size) {
            return new JdqsStockEntity[size];
        }
    };
}

