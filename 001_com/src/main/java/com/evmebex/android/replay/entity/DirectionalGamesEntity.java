/*
 * Carries one game's directional settings: game id, highest level score, service type and name, a
 * list of Integer region ids and a list of RegionBean objects. Both lists are parcelled. regions
 * uses the generic writeList/readList pair, while region1 uses the typed pair backed by
 * RegionBean.CREATOR. The read order in the Parcel constructor matches the write order field for
 * field.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class DirectionalGamesEntity implements Parcelable {

    private int game_id;
    private int highest_level_score;
    private int service_type;
    private String service_name;
    private List<Integer> regions;
    private List<RegionBean> region1;


    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getHighest_level_score() {
        return highest_level_score;
    }

    public void setHighest_level_score(int highest_level_score) {
        this.highest_level_score = highest_level_score;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public List<Integer> getRegions() {
        return regions;
    }

    public void setRegions(List<Integer> regions) {
        this.regions = regions;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeInt(this.highest_level_score);
        dest.writeInt(this.service_type);
        dest.writeString(this.service_name);
        // writeList tags each element with its type so readList can rebuild the Integers;
        // writeTypedList writes only the object bodies and relies on the CREATOR at read time.
        dest.writeList(this.regions);
        dest.writeTypedList(this.region1);
    }

    public DirectionalGamesEntity() {
    }

    protected DirectionalGamesEntity(Parcel in) {
        this.game_id = in.readInt();
        this.highest_level_score = in.readInt();
        this.service_type = in.readInt();
        this.service_name = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is created first. A null
        // list written by writeList therefore comes back as an empty list here, not null.
        this.regions = new ArrayList<Integer>();
        in.readList(this.regions, Integer.class.getClassLoader());
        // Unlike regions, region1 is null after unparcelling if null was written.
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
    }

    public static final Creator<DirectionalGamesEntity> CREATOR = new Creator<DirectionalGamesEntity>() {
        @Override
        public DirectionalGamesEntity createFromParcel(Parcel source) {
            return new DirectionalGamesEntity(source);
        }

        @Override
        public DirectionalGamesEntity[] newArray(int size) {
            return new DirectionalGamesEntity[size];
        }
    };
}
