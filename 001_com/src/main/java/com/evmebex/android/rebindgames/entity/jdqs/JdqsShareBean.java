package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a shared screenshot carries: title, subtitle, image and the QR code image.
 */
public class JdqsShareBean implements Parcelable {

    public String title;
    public String subTitle;
    public String img;
    public String barcode;
    public String url;

    public JdqsShareBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected JdqsShareBean(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        img = in.readString();
        barcode = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(img);
        dest.writeString(barcode);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsShareBean> CREATOR = new Creator<JdqsShareBean>() {
        @Override
        public JdqsShareBean createFromParcel(Parcel in) {
            return new JdqsShareBean(in);
        }

        @Override
        public JdqsShareBean[] newArray(int size) {
            return new JdqsShareBean[size];
        }
    };
}

