/*
 * Describes one hero category, with an id, a name and switch_type, that can travel through a
 * Parcel and be compared by value. Equality and hashing use only the id and name, so two
 * categories that differ only in switch_type count as the same, for example in a set or when a
 * list is searched. Reading and writing follow the same three-string order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HeroTagInfo implements Parcelable{

    private String hero_type_id;
    private String hero_type_name;

    private String switch_type;

    public HeroTagInfo(){

    }
	/**
	 * Reads id, name and switch_type in exactly the order writeToParcel writes them.
	 */
	protected HeroTagInfo(Parcel in) {
        hero_type_id = in.readString();
        hero_type_name = in.readString();
        switch_type = in.readString();
    }
	
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hero_type_id);
        dest.writeString(hero_type_name);
        dest.writeString(switch_type);
    }
	
    @Override
    public int describeContents() {
        return 0;
    }
	
    public static final Creator<HeroTagInfo> CREATOR = new Creator<HeroTagInfo>() {
        @Override
        public HeroTagInfo createFromParcel(Parcel in) {
            return new HeroTagInfo(in);
        }
        @Override
        public HeroTagInfo[] newArray(int size) {
            return new HeroTagInfo[size];
        }
    };

    public String getHero_type_id() {
        return hero_type_id;
    }

    public void setHero_type_id(String hero_type_id) {
        this.hero_type_id = hero_type_id;
    }

    public String getHero_type_name() {
        return hero_type_name;
    }

    public void setHero_type_name(String hero_type_name) {
        this.hero_type_name = hero_type_name;
    }

    public String getSwitch_type() {
        return switch_type;
    }

    public void setSwitch_type(String switch_type) {
        this.switch_type = switch_type;
    }

    @Override
    public boolean equals(Object o) {
        // Through instanceof, subclass instances can compare equal, and switch_type plays no part
        // in the comparison.
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof HeroTagInfo)) return false;

        HeroTagInfo that = (HeroTagInfo) o;

        if (getHero_type_id() != null ? !getHero_type_id().equals(that.getHero_type_id()) : that.getHero_type_id() != null)
            return false;
        return getHero_type_name() != null ? getHero_type_name().equals(that.getHero_type_name()) : that.getHero_type_name() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Example: with both null the result is 0, and id "1"
        // (hash 49) with a null name gives 31*49 = 1519.
        int result = getHero_type_id() != null ? getHero_type_id().hashCode() : 0;
        result = 31 * result + (getHero_type_name() != null ? getHero_type_name().hashCode() : 0);
        return result;
    }
}
