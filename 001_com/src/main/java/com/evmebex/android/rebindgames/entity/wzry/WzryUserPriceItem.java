package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The value of one kind of holding (heroes, skins, runes): price, owned count, total count and icon.
 */
public class WzryUserPriceItem implements Parcelable {

    public String price;
    public String count;
    public String total_count;
    public String url;

    public WzryUserPriceItem() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected WzryUserPriceItem(Parcel in) {
        price = in.readString();
        count = in.readString();
        total_count = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(count);
        dest.writeString(total_count);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WzryUserPriceItem> CREATOR = new Creator<WzryUserPriceItem>() {
        @Override
        public WzryUserPriceItem createFromParcel(Parcel in) {
            return new WzryUserPriceItem(in);
        }

        @Override
        public WzryUserPriceItem[] newArray(int size) {
            return new WzryUserPriceItem[size];
        }
    };
}

