package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game's names in the languages the app shows (table of DBGameNameBeanDao).
 */
public class DBGameNameBean implements Parcelable {

    private Long _id;
    private Long game_type;
    private String area_game_type;
    private String game_id;
    private String game_icon;
    private String game_name;
    private String game_name_en;
    private String game_name_hant;
    private String game_name_ge;

    public DBGameNameBean() {
    }

    public DBGameNameBean(Long _id, Long game_type, String area_game_type, String game_id, String game_icon, String game_name, String game_name_en, String game_name_hant, String game_name_ge) {
        this._id = _id;
        this.game_type = game_type;
        this.area_game_type = area_game_type;
        this.game_id = game_id;
        this.game_icon = game_icon;
        this.game_name = game_name;
        this.game_name_en = game_name_en;
        this.game_name_hant = game_name_hant;
        this.game_name_ge = game_name_ge;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getGame_type() {
        return game_type;
    }

    public void setGame_type(Long game_type) {
        this.game_type = game_type;
    }

    public String getArea_game_type() {
        return area_game_type;
    }

    public void setArea_game_type(String area_game_type) {
        this.area_game_type = area_game_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_name_en() {
        return game_name_en;
    }

    public void setGame_name_en(String game_name_en) {
        this.game_name_en = game_name_en;
    }

    public String getGame_name_hant() {
        return game_name_hant;
    }

    public void setGame_name_hant(String game_name_hant) {
        this.game_name_hant = game_name_hant;
    }

    public String getGame_name_ge() {
        return game_name_ge;
    }

    public void setGame_name_ge(String game_name_ge) {
        this.game_name_ge = game_name_ge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeValue(this.game_type);
        dest.writeString(this.area_game_type);
        dest.writeString(this.game_id);
        dest.writeString(this.game_icon);
        dest.writeString(this.game_name);
        dest.writeString(this.game_name_en);
        dest.writeString(this.game_name_hant);
        dest.writeString(this.game_name_ge);
    }

    protected DBGameNameBean(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_type = (Long) in.readValue(Long.class.getClassLoader());
        this.area_game_type = in.readString();
        this.game_id = in.readString();
        this.game_icon = in.readString();
        this.game_name = in.readString();
        this.game_name_en = in.readString();
        this.game_name_hant = in.readString();
        this.game_name_ge = in.readString();
    }

    public static final Creator<DBGameNameBean> CREATOR = new Creator<DBGameNameBean>() {
        @Override
        public DBGameNameBean createFromParcel(Parcel source) {
            return new DBGameNameBean(source);
        }

        @Override
        public DBGameNameBean[] newArray(int size) {
            return new DBGameNameBean[size];
        }
    };
}
