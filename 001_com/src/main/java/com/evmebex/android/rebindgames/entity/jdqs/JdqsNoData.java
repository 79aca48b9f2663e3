/*
 * Carries the text for an empty-result state, a message, a description and an optional button,
 * along with the button's name and link in the nested JdqsNoDataBtn. Both classes are Parcelables
 * whose write and read methods handle their fields in the same order. The outer object writes the
 * button as a nested Parcelable between its two strings, so the button is rebuilt through its own
 * CREATOR.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The public no-argument constructor and setters allow an empty instance to be built and then
 * filled field by field, for example by a JSON mapper.
 */
public class JdqsNoData implements Parcelable {
    public String msg;//提示文字
    public JdqsNoDataBtn button;//按钮链接对象
    public String desc;//描述文字

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JdqsNoDataBtn getButton() {
        return button;
    }

    public void setButton(JdqsNoDataBtn button) {
        this.button = button;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public JdqsNoData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        // writeParcelable records the button's class name and then its own fields; a null button
        // is written as a null marker and comes back as null.
        dest.writeParcelable(this.button, flags);
        dest.writeString(this.desc);
    }

    /**
     * Reads must follow the write order of msg, button, desc; the button sits in the middle, so
     * any change to its format shifts where desc is read from.
     */
    protected JdqsNoData(Parcel in) {
        this.msg = in.readString();
        // The button's class loader is passed so the class name stored by writeParcelable can be
        // resolved to JdqsNoDataBtn.
        this.button = in.readParcelable(JdqsNoDataBtn.class.getClassLoader());
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<JdqsNoData> CREATOR = new Parcelable.Creator<JdqsNoData>() {
        @Override
        public JdqsNoData createFromParcel(Parcel source) {
            return new JdqsNoData(source);
        }

        @Override
        public JdqsNoData[] newArray(int size) {
            return new JdqsNoData[size];
        }
    };

    /**
     * This is a static nested class, so instances hold no reference to an enclosing
     * JdqsNoData.
     */
    public static class JdqsNoDataBtn implements Parcelable {
        public String name;//按钮名称
        public String linkUrl;//链接地址

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name is written before linkUrl, and the Parcel constructor below reads them in that
            // same order.
            dest.writeString(this.name);
            dest.writeString(this.linkUrl);
        }

        public JdqsNoDataBtn() {
        }

        protected JdqsNoDataBtn(Parcel in) {
            this.name = in.readString();
            this.linkUrl = in.readString();
        }

        public static final Parcelable.Creator<JdqsNoDataBtn> CREATOR = new Parcelable.Creator<JdqsNoDataBtn>() {
            @Override
            public JdqsNoDataBtn createFromParcel(Parcel source) {
                return new JdqsNoDataBtn(source);
            }

            @Override
            public JdqsNoDataBtn[] newArray(int size) {
                return new JdqsNoDataBtn[size];
            }
        };
    }

}
