/*
 * Keeps three int selections: a region id, a level id and a goods number. They are set through the
 * three-argument constructor or the setters and parceled as three consecutive ints.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrepareSelectIdCacheBean implements Parcelable{

    private int region_id;
    private int level_id;
    private int goods_num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three ints back in this order. All three share one
        // type, so swapping the order on one side would not fail but would, for example, put the
        // level id into region_id.
        dest.writeInt(this.region_id);
        dest.writeInt(this.level_id);
        dest.writeInt(this.goods_num);
    }

    public PrepareSelectIdCacheBean() {
    }

    /**
     * Example: new PrepareSelectIdCacheBean(3, 5, 2) stores region 3, level 5 and goods number 2;
     * the no-argument constructor leaves all three at 0.
     */
    public PrepareSelectIdCacheBean(int region_id, int level_id, int goods_num) {
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    protected PrepareSelectIdCacheBean(Parcel in) {
        this.region_id = in.readInt();
        this.level_id = in.readInt();
        this.goods_num = in.readInt();
    }

    public static final Creator<PrepareSelectIdCacheBean> CREATOR = new Creator<PrepareSelectIdCacheBean>() {
        @Override
        public PrepareSelectIdCacheBean createFromParcel(Parcel source) {
            return new PrepareSelectIdCacheBean(source);
        }

        @Override
        public PrepareSelectIdCacheBean[] newArray(int size) {
            return new PrepareSelectIdCacheBean[size];
        }
    };
}
