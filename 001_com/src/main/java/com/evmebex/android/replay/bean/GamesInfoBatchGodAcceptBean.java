/*
 * Holds one game's id together with its price list, region list and level list, and parcels them
 * as an int followed by three typed lists. The constructor and writeToParcel must agree on that
 * order. Each list is rebuilt with its own element type's CREATOR, so changing a field's element
 * type means changing the matching CREATOR reference as well.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GamesInfoBatchGodAcceptBean implements Parcelable {

    private int game_id;
    private List<PeiwanPriceBean> peiwan_price;
    private List<RegionBean> region1;
    private List<Level1Bean> level;

    public GamesInfoBatchGodAcceptBean() {
    }

    /**
     * A list written as null is read back as null, so callers of the getters must handle null as
     * well as an empty list.
     */
    protected GamesInfoBatchGodAcceptBean(Parcel in) {
        this.game_id = in.readInt();
        this.peiwan_price = in.createTypedArrayList(PeiwanPriceBean.CREATOR);
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
        this.level = in.createTypedArrayList(Level1Bean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeTypedList(this.peiwan_price);
        dest.writeTypedList(this.region1);
        dest.writeTypedList(this.level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks this field up by name, and createFromParcel hands the Parcel to
     * the protected constructor.
     */
    public static final Creator<GamesInfoBatchGodAcceptBean> CREATOR = new Creator<GamesInfoBatchGodAcceptBean>() {
        @Override
        public GamesInfoBatchGodAcceptBean createFromParcel(Parcel source) {
            return new GamesInfoBatchGodAcceptBean(source);
        }

        @Override
        public GamesInfoBatchGodAcceptBean[] newArray(int size) {
            return new GamesInfoBatchGodAcceptBean[size];
        }
    };

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public List<PeiwanPriceBean> getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(List<PeiwanPriceBean> peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    public List<Level1Bean> getLevel() {
        return level;
    }

    public void setLevel(List<Level1Bean> level) {
        this.level = level;
    }



}
