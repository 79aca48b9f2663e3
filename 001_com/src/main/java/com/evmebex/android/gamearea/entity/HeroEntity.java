/*
 * Bundles a list of heroes and a list of hero categories so both cross component boundaries in one
 * Parcel. Each list is flattened with its element type's own writer and rebuilt with that type's
 * CREATOR, with hero_list first and then hero_tag.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HeroEntity implements Parcelable{
    private List<HeroListInfo> hero_list;
    private List<HeroTagInfo> hero_tag;

    public HeroEntity(){

    }

    public List<HeroListInfo> getHero_list() {
        return hero_list;
    }

    public void setHero_list(List<HeroListInfo> hero_list) {
        this.hero_list = hero_list;
    }

    public List<HeroTagInfo> getHero_tag() {
        return hero_tag;
    }

    public void setHero_tag(List<HeroTagInfo> hero_tag) {
        this.hero_tag = hero_tag;
    }
    /**
     * Must read hero_list before hero_tag to match writeToParcel; a list that was null when
     * written comes back as null, not empty.
     */
    protected HeroEntity(Parcel in) {
        hero_list = in.createTypedArrayList(HeroListInfo.CREATOR);
        hero_tag = in.createTypedArrayList(HeroTagInfo.CREATOR);
    }

    public static final Creator<HeroEntity> CREATOR = new Creator<HeroEntity>() {
        @Override
        public HeroEntity createFromParcel(Parcel in) {
            return new HeroEntity(in);
        }

        @Override
        public HeroEntity[] newArray(int size) {
            return new HeroEntity[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hero_list);
        dest.writeTypedList(hero_tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
