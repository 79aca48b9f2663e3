package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The order data an order message carries in chat: title, content, order id, images.
 */
public class PlayExt implements Parcelable {

    private String title;
    private String content;
    private String order_id;
    private boolean show_button;
    private List<String> imgs;

    public PlayExt() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isShow_button() {
        return show_button;
    }

    public void setShow_button(boolean show_button) {
        this.show_button = show_button;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.order_id);
        dest.writeByte(this.show_button ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.imgs);
    }

    protected PlayExt(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.order_id = in.readString();
        this.show_button = in.readByte() != 0;
        this.imgs = in.createStringArrayList();
    }

    public static final Creator<PlayExt> CREATOR = new Creator<PlayExt>() {
        @Override
        public PlayExt createFromParcel(Parcel source) {
            return new PlayExt(source);
        }

        @Override
        public PlayExt[] newArray(int size) {
            return new PlayExt[size];
        }
    };
}
