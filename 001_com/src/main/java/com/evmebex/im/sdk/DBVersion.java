/*
 * Holds one stored version number in a LiteOrm table and can be passed between components as a
 * Parcelable. Its key is fixed at 1, so saving any instance overwrites one single row.
 */
package com.evmebex.im.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class DBVersion implements Parcelable {
    public static final int ID = 1;
    /**
     * BY_MYSELF means the app supplies the key; the field starts at ID, so every new instance
     * targets the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id = ID;

    private int version;

    public DBVersion() {

    }

    /**
     * Factory for the record to save; the id keeps its default of ID.
     */
    public static DBVersion getDBVersion(int version){
        DBVersion cv = new DBVersion();
        cv.setVersion(version);
        return cv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = ID;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (id, then version) must match the read order in the Parcel constructor
     * below, or the two values arrive swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.version);
    }

    protected DBVersion(Parcel in) {
        this.id = in.readInt();
        this.version = in.readInt();
    }

    public static final Parcelable.Creator<DBVersion> CREATOR = new Parcelable.Creator<DBVersion>() {
        @Override
        public DBVersion createFromParcel(Parcel source) {
            return new DBVersion(source);
        }

        @Override
        public DBVersion[] newArray(int size) {
            return new DBVersion[size];
        }
    };
}
