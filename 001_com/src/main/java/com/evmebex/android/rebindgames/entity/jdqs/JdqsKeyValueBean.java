package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A keyed item of the PUBG pages: a region, mode or type (key, name), a stat (name, value, rank, score), a link or banner (title, subTitle, img, icon, url). Two beans are equal when their keys are; index is the item's place in its list.
 */
public class JdqsKeyValueBean implements Parcelable {

    public String key;
    public String name;
    public String value;
    public String desc;
    public String raw;
    public String sourceId;
    public int index;
    public String title;
    public String subTitle;
    public String img;
    public String icon;
    public String url;
    public String rank;
    public String score;

    public JdqsKeyValueBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    protected JdqsKeyValueBean(Parcel in) {
        key = in.readString();
        name = in.readString();
        value = in.readString();
        desc = in.readString();
        raw = in.readString();
        sourceId = in.readString();
        index = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        img = in.readString();
        icon = in.readString();
        url = in.readString();
        rank = in.readString();
        score = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(desc);
        dest.writeString(raw);
        dest.writeString(sourceId);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(img);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(rank);
        dest.writeString(score);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JdqsKeyValueBean)) {
            return false;
        }
        String otherKey = ((JdqsKeyValueBean) o).key;
        return key == null ? otherKey == null : key.equals(otherKey);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsKeyValueBean> CREATOR = new Creator<JdqsKeyValueBean>() {
        @Override
        public JdqsKeyValueBean createFromParcel(Parcel in) {
            return new JdqsKeyValueBean(in);
        }

        @Override
        public JdqsKeyValueBean[] newArray(int size) {
            return new JdqsKeyValueBean[size];
        }
    };
}

