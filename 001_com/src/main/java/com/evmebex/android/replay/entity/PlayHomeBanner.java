package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the play home feed: an icon, banner or pendant with its title and link.
 */
public class PlayHomeBanner implements Parcelable {

    private int id;
    private String ti;
    private String title;
    private String img;
    private String jump;

    public PlayHomeBanner() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.ti);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.jump);
    }

    protected PlayHomeBanner(Parcel in) {
        this.id = in.readInt();
        this.ti = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.jump = in.readString();
    }

    public static final Creator<PlayHomeBanner> CREATOR = new Creator<PlayHomeBanner>() {
        @Override
        public PlayHomeBanner createFromParcel(Parcel source) {
            return new PlayHomeBanner(source);
        }

        @Override
        public PlayHomeBanner[] newArray(int size) {
            return new PlayHomeBanner[size];
        }
    };
}
