/*
 * Carries one hero's id, name, update time and icon as strings and lets them travel through a
 * Parcel. It does not override equals or hashCode, so two instances with identical fields are
 * still separate keys in sets and maps.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HeroListInfo implements Parcelable{
    private String hero_id ;
    private String hero_name;
    private String hero_update_time ;
    private String hero_icon;
    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public String getHero_name() {
        return hero_name;
    }

    public void setHero_name(String hero_name) {
        this.hero_name = hero_name;
    }

    public String getHero_update_time() {
        return hero_update_time;
    }

    public void setHero_update_time(String hero_update_time) {
        this.hero_update_time = hero_update_time;
    }

    public String getHero_icon() {
        return hero_icon;
    }

    public void setHero_icon(String hero_icon) {
        this.hero_icon = hero_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order id, name, update time, icon, and the Parcel constructor reads in
        // that same order; a null string is written and read back as null.
        dest.writeString(hero_id);
        dest.writeString(hero_name);
        dest.writeString(hero_update_time);
        dest.writeString(hero_icon);
    }



    public HeroListInfo() {

    }


    /**
     * Reads the four strings in the order writeToParcel wrote them; since all four are strings,
     * reordering either side swaps values between fields without any error.
     */
    protected HeroListInfo(Parcel in) {
        hero_id = in.readString();
        hero_name =in.readString();
        hero_update_time = in.readString();
        hero_icon = in.readString();
    }
    public static final Creator<HeroListInfo> CREATOR = new Creator<HeroListInfo>() {
        @Override
        public HeroListInfo createFromParcel(Parcel in) {
            return new HeroListInfo(in);
        }

        @Override
        public HeroListInfo[] newArray(int size) {
            return new HeroListInfo[size];
        }
    };
}
