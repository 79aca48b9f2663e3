/*
 * Carries thirteen nullable string fields, each with a plain getter and setter, and implements
 * Parcelable so an instance can be written to a Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order, and CREATOR ties that constructor to
 * the framework's unmarshalling.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPackage implements Parcelable {

    /**
     * All fields start null after the no-arg constructor and stay null until a setter or the
     * Parcel constructor assigns them; Parcel.writeString and readString carry null through
     * unchanged.
     */
    private String use_type;
    private String hb_name;
    private String hb_txt;
    private String hb_icon;
    private String pg_zip;
    private String pg_tbl;
    private String pg_sl;
    private String pg_pre;
    private String pg_src;
    private String pg_tbl_name;
    private String pg_sl_name;
    private String pg_pre_name;
    private String pg_src_name;

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getHb_name() {
        return hb_name;
    }

    public void setHb_name(String hb_name) {
        this.hb_name = hb_name;
    }

    public String getHb_txt() {
        return hb_txt;
    }

    public void setHb_txt(String hb_txt) {
        this.hb_txt = hb_txt;
    }

    public String getHb_icon() {
        return hb_icon;
    }

    public void setHb_icon(String hb_icon) {
        this.hb_icon = hb_icon;
    }

    public String getPg_zip() {
        return pg_zip;
    }

    public void setPg_zip(String pg_zip) {
        this.pg_zip = pg_zip;
    }

    public String getPg_tbl() {
        return pg_tbl;
    }

    public void setPg_tbl(String pg_tbl) {
        this.pg_tbl = pg_tbl;
    }

    public String getPg_sl() {
        return pg_sl;
    }

    public void setPg_sl(String pg_sl) {
        this.pg_sl = pg_sl;
    }

    public String getPg_pre() {
        return pg_pre;
    }

    public void setPg_pre(String pg_pre) {
        this.pg_pre = pg_pre;
    }

    public String getPg_src() {
        return pg_src;
    }

    public void setPg_src(String pg_src) {
        this.pg_src = pg_src;
    }

    public String getPg_tbl_name() {
        return pg_tbl_name;
    }

    public void setPg_tbl_name(String pg_tbl_name) {
        this.pg_tbl_name = pg_tbl_name;
    }

    public String getPg_sl_name() {
        return pg_sl_name;
    }

    public void setPg_sl_name(String pg_sl_name) {
        this.pg_sl_name = pg_sl_name;
    }

    public String getPg_pre_name() {
        return pg_pre_name;
    }

    public void setPg_pre_name(String pg_pre_name) {
        this.pg_pre_name = pg_pre_name;
    }

    public String getPg_src_name() {
        return pg_src_name;
    }

    public void setPg_src_name(String pg_src_name) {
        this.pg_src_name = pg_src_name;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in RedPackage(Parcel) field for field;
        // Parcel values are positional, so adding, removing or reordering a field on one side only
        // shifts every later value into the wrong field.
        dest.writeString(this.use_type);
        dest.writeString(this.hb_name);
        dest.writeString(this.hb_txt);
        dest.writeString(this.hb_icon);
        dest.writeString(this.pg_zip);
        dest.writeString(this.pg_tbl);
        dest.writeString(this.pg_sl);
        dest.writeString(this.pg_pre);
        dest.writeString(this.pg_src);
        dest.writeString(this.pg_tbl_name);
        dest.writeString(this.pg_sl_name);
        dest.writeString(this.pg_pre_name);
        dest.writeString(this.pg_src_name);
    }

    /**
     * Needed alongside the Parcel constructor so callers can build an empty instance and fill it
     * through setters.
     */
    public RedPackage() {
    }

    /**
     * Protected so outside code goes through CREATOR; it reads the thirteen strings in exactly the
     * order writeToParcel wrote them.
     */
    protected RedPackage(Parcel in) {
        this.use_type = in.readString();
        this.hb_name = in.readString();
        this.hb_txt = in.readString();
        this.hb_icon = in.readString();
        this.pg_zip = in.readString();
        this.pg_tbl = in.readString();
        this.pg_sl = in.readString();
        this.pg_pre = in.readString();
        this.pg_src = in.readString();
        this.pg_tbl_name = in.readString();
        this.pg_sl_name = in.readString();
        this.pg_pre_name = in.readString();
        this.pg_src_name = in.readString();
    }

    /**
     * The framework looks up this public static field named CREATOR to unmarshal instances;
     * without it, reading a RedPackage from a Parcel or Bundle fails at runtime.
     */
    public static final Parcelable.Creator<RedPackage> CREATOR = new Parcelable.Creator<RedPackage>() {
        @Override
        public RedPackage createFromParcel(Parcel source) {
            return new RedPackage(source);
        }

        @Override
        public RedPackage[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when unmarshalling arrays of
            // this type.
            return new RedPackage[size];
        }
    };
}
