/*
 * Holds four player statistics, kills, average damage, kill/death ratio and deaths, kept as
 * strings exactly as supplied rather than parsed into numbers. writeToParcel emits the four
 * strings in declaration order and the Parcel constructor reads them back in that same order.
 * Because every entry has the same type, swapping two lines in only one of these places would
 * silently put values into the wrong fields.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBean implements Parcelable {
    /**
     * Since these are strings, nothing here checks their range or format. Any of them may be null,
     * and writeString and readString carry a null through unchanged.
     */
    public String kills;//击杀数
    public String damagePg;//场均伤害
    public String killDeathRatio;
    public String death;

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public String getDamagePg() {
        return damagePg;
    }

    public void setDamagePg(String damagePg) {
        this.damagePg = damagePg;
    }

    public String getKillDeathRatio() {
        return killDeathRatio;
    }

    public void setKillDeathRatio(String killDeathRatio) {
        this.killDeathRatio = killDeathRatio;
    }

    public String getDeath() {
        return death;
    }

    public void setDeath(String death) {
        this.death = death;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.kills);
        parcel.writeString(this.damagePg);
        parcel.writeString(this.killDeathRatio);
        parcel.writeString(this.death);
    }

    public DataBean(){

    }

    protected DataBean(Parcel in){
        this.kills = in.readString();
        this.damagePg = in.readString();
        this.killDeathRatio = in.readString();
        this.death = in.readString();
    }

    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return createArray(size);
        }

        public DataBean readFromParcel(Parcel source) {
            return new DataBean(source);
        }

        public DataBean[] createArray(int size) {
            return new DataBean[size];
        }
    };
}
