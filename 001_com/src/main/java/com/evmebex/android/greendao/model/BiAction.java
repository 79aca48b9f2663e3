/*
 * Parcelable holder for one recorded event: a user id, an event type and an event value, plus a
 * nullable Long _id. The id is reached only through its field and accessors. writeToParcel and the
 * Parcel constructor carry just the three strings.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BiAction implements Parcelable {
    public Long _id;
    private String userid;
    private String type;  //事件类型
    private String var;  //事件


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BiAction(){}
    public BiAction(Long _id, String userid, String type, String var) {
        this._id = _id;
        this.userid = userid;
        this.type = type;
        this.var = var;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order userid, type, var must match the read order in the Parcel constructor;
        // _id is not written.
        dest.writeString(this.userid);
        dest.writeString(this.type);
        dest.writeString(this.var);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Leaves _id null, because the parcel holds no id.
     */
    protected BiAction(Parcel in) {
        this.userid = in.readString();
        this.type = in.readString();
        this.var = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<BiAction> CREATOR = new Parcelable.Creator<BiAction>() {
        @Override
        public BiAction createFromParcel(Parcel source) {return new BiAction(source);}

        @Override
        public BiAction[] newArray(int size) {return new BiAction[size];}
    };
}
