package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The VIP entry effect shown when the user enters a chat room: its style (1, 2, 3 and 5 are
 * shown) and the colour of its text.
 */
public class JCTX implements Parcelable {
    private int style;
    private String textColor;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public JCTX() {
    }

    protected JCTX(Parcel in) {
        this.style = in.readInt();
        this.textColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeString(this.textColor);
    }

    public static final Creator<JCTX> CREATOR = new Creator<JCTX>() {
        @Override
        public JCTX createFromParcel(Parcel source) {
            return new JCTX(source);
        }

        @Override
        public JCTX[] newArray(int size) {
            return new JCTX[size];
        }
    };
}
