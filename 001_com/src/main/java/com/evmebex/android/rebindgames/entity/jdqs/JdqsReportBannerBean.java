package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner of the role page (report or activity): shown when status is "1", with its image and
 * link; isMore is "1" when its section has a page of more.
 */
public class JdqsReportBannerBean implements Parcelable {

    public String status;
    public String img;
    public String url;
    public String title;
    public String isMore;

    public JdqsReportBannerBean() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    protected JdqsReportBannerBean(Parcel in) {
        status = in.readString();
        img = in.readString();
        url = in.readString();
        title = in.readString();
        isMore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(isMore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsReportBannerBean> CREATOR = new Creator<JdqsReportBannerBean>() {
        @Override
        public JdqsReportBannerBean createFromParcel(Parcel in) {
            return new JdqsReportBannerBean(in);
        }

        @Override
        public JdqsReportBannerBean[] newArray(int size) {
            return new JdqsReportBannerBean[size];
        }
    };
}

