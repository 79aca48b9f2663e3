package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge of a match record: title, description, image and how many times it was earned.
 */
public class JdqsIconBean implements Parcelable {

    public String title;
    public String desc;
    public String url;
    public String img;
    public String num;

    public JdqsIconBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    protected JdqsIconBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        url = in.readString();
        img = in.readString();
        num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsIconBean> CREATOR = new Creator<JdqsIconBean>() {
        @Override
        public JdqsIconBean createFromParcel(Parcel in) {
            return new JdqsIconBean(in);
        }

        @Override
        public JdqsIconBean[] newArray(int size) {
            return new JdqsIconBean[size];
        }
    };
}

