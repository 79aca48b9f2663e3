/*
 * A Parcelable description of a right-side button: title, target URL, button text, image URL and
 * three more String settings. Every field starts as an empty String except loadCurrentWindow,
 * which starts as "0". These defaults apply only to objects made by the no-arg constructor.
 * writeToParcel and the Parcel constructor handle all seven Strings in one order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：右侧按钮元素
 */

public class RightButtonEntity implements Parcelable {
    private String title="";//标题
    private String url="";//跳转 URL
    private String buttonTitle="";//按钮文字
    private String buttonImageUrl="";//按钮图片
    private String showIcon="";
    /**
     * Kept as a String, not a number or boolean, with "0" as its starting value.
     */
    private String loadCurrentWindow="0";



    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Declared among the accessors but serialized last, after loadCurrentWindow.
     */
    private String ext = "";
    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getLoadCurrentWindow() {
        return loadCurrentWindow;
    }

    public void setLoadCurrentWindow(String loadCurrentWindow) {
        this.loadCurrentWindow = loadCurrentWindow;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, url, buttonTitle, buttonImageUrl, showIcon, loadCurrentWindow, ext,
        // and the Parcel constructor reads the same sequence.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.buttonImageUrl);
        dest.writeString(this.showIcon);
        dest.writeString(this.loadCurrentWindow);
        dest.writeString(this.ext);
    }

    public RightButtonEntity() {
    }

    protected RightButtonEntity(Parcel in) {
        // Overwrites every default with what was written. A field set to null before parceling
        // therefore arrives as null, not as an empty String.
        this.title = in.readString();
        this.url = in.readString();
        this.buttonTitle = in.readString();
        this.buttonImageUrl = in.readString();
        this.showIcon = in.readString();
        this.loadCurrentWindow = in.readString();
        this.ext = in.readString();
    }

    public static final Creator<RightButtonEntity> CREATOR = new Creator<RightButtonEntity>() {
        @Override
        public RightButtonEntity createFromParcel(Parcel source) {
            return new RightButtonEntity(source);
        }

        @Override
        public RightButtonEntity[] newArray(int size) {
            return new RightButtonEntity[size];
        }
    };
}
