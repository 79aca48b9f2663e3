/*
 * Holds a configuration read by Gson and carries it between Android components as a Parcelable;
 * four fields take snake_case JSON keys through SerializedName. Each BannerBean entry holds type,
 * src and cover strings and parcels itself. The outer class writes the banner list with
 * writeTypedList and reads it back through BannerBean.CREATOR. getBanner2000 turns the banner list
 * into a long repeated list.
 */
package com.evmebex.cp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CPConfig implements Parcelable {
    /**
     * Appends the whole banner list again and again until the result holds at least MAX_SIZE
     * entries, so it can overshoot: with 3 banners the loop runs 667 times and returns 2001
     * entries, while with 1 banner it returns exactly 2000. A null or empty banner list returns an
     * empty list, and that check is also what keeps the loop from running forever. Repeats hold
     * the same BannerBean objects, not copies.
     */
    public List<BannerBean> getBanner2000() {
        List<BannerBean> list = new ArrayList<>();
        if (banner != null && !banner.isEmpty()) {
            while (list.size() < MAX_SIZE) {
                list.addAll(banner);
            }
        }
        return list;
    }

    private String dir;
    @SerializedName("use_type")
    private String useType;
    @SerializedName("use_banner")
    private String useBanner;
    private String text;
    private List<BannerBean> banner;
    private String version;
    @SerializedName("btn_img")
    private String btnImg;
    @SerializedName("back_img")
    private String backImg;
    private String title;
    private String link;

    /**
     * Minimum length of the list built by getBanner2000; the last pass can exceed it by up to one
     * less than the banner count.
     */
    private static final int MAX_SIZE = 2000;

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getUseBanner() {
        return useBanner;
    }

    public void setUseBanner(String useBanner) {
        this.useBanner = useBanner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBtnImg() {
        return btnImg;
    }

    public void setBtnImg(String btnImg) {
        this.btnImg = btnImg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public static class BannerBean implements Parcelable {
        private String type;
        private String src;
        private String cover;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.src);
            dest.writeString(this.cover);
        }

        public BannerBean() {
        }

        protected BannerBean(Parcel in) {
            this.type = in.readString();
            this.src = in.readString();
            this.cover = in.readString();
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel source) {
                return new BannerBean(source);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };
    }

    public CPConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (useType, useBanner, dir, version, text, banner, then the image, title
        // and link strings) differs from declaration order and is the exact read order in
        // CPConfig(Parcel); a new field must go at the same position in both.
        dest.writeString(this.useType);
        dest.writeString(this.useBanner);
        dest.writeString(this.dir);
        dest.writeString(this.version);
        dest.writeString(this.text);
        // writeTypedList stores the size and then each BannerBean through its own writeToParcel; a
        // null list is written as -1, and createTypedArrayList then returns null, so a null banner
        // survives the round trip.
        dest.writeTypedList(this.banner);
        dest.writeString(this.btnImg);
        dest.writeString(this.backImg);
        dest.writeString(this.title);
        dest.writeString(this.link);
    }

    protected CPConfig(Parcel in) {
        this.useType = in.readString();
        this.useBanner = in.readString();
        this.dir = in.readString();
        this.version = in.readString();
        this.text = in.readString();
        this.banner = in.createTypedArrayList(BannerBean.CREATOR);
        this.btnImg = in.readString();
        this.backImg = in.readString();
        this.title = in.readString();
        this.link = in.readString();
    }

    public static final Creator<CPConfig> CREATOR = new Creator<CPConfig>() {
        @Override
        public CPConfig createFromParcel(Parcel source) {
            return new CPConfig(source);
        }

        @Override
        public CPConfig[] newArray(int size) {
            return new CPConfig[size];
        }
    };
}
