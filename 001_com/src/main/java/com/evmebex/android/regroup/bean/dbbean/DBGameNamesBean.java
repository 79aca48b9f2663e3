package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;
import com.green.dao.DaoSession;

/**
 * The hash of the game names table, as the system config hands it out; a new hash means the game\nnames are loaded again.
 */
public class DBGameNamesBean implements Parcelable {

    private Long _id;
    private String game_name_hash;
    private transient DaoSession daoSession;

    public DBGameNamesBean() {
    }

    public DBGameNamesBean(Long _id, String game_name_hash) {
        this._id = _id;
        this.game_name_hash = game_name_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGame_name_hash() {
        return game_name_hash;
    }

    public void setGame_name_hash(String game_name_hash) {
        this.game_name_hash = game_name_hash;
    }

    /**
     * Called by the DAO when the entity is loaded or stored.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.game_name_hash);
    }

    protected DBGameNamesBean(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_name_hash = in.readString();
    }

    public static final Creator<DBGameNamesBean> CREATOR = new Creator<DBGameNamesBean>() {
        @Override
        public DBGameNamesBean createFromParcel(Parcel source) {
            return new DBGameNamesBean(source);
        }

        @Override
        public DBGameNamesBean[] newArray(int size) {
            return new DBGameNamesBean[size];
        }
    };
}
