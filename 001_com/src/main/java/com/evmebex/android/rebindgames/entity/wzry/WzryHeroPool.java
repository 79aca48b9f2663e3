/*
 * Describes one hero pool grouping, with its totals, win rate, job and pool naming, as six strings
 * that can be sent through an Android Parcel. The values stay as text, so callers must parse
 * totals or rates themselves. Any field may be null after unparceling if it was null when written.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryHeroPool implements Parcelable {

    private String total;
    private String hero_pool;
    private String winrate;
    private String job;
    private String pool_name;
    private String pool_name_type;

    public WzryHeroPool() {
    }

    /**
     * Reads total, hero_pool, winrate, job, pool_name and pool_name_type in the same order
     * writeToParcel writes them. Adding a field on one side only would shift every later value;
     * for example, job would receive pool_name.
     */
    protected WzryHeroPool(Parcel in) {
        total = in.readString();
        hero_pool = in.readString();
        winrate = in.readString();
        job = in.readString();
        pool_name = in.readString();
        pool_name_type = in.readString();
    }


    /**
     * The framework uses this to rebuild single instances and arrays.
     */
    public static final Creator<WzryHeroPool> CREATOR = new Creator<WzryHeroPool>() {
        @Override
        public WzryHeroPool createFromParcel(Parcel in) {
            return new WzryHeroPool(in);
        }

        @Override
        public WzryHeroPool[] newArray(int size) {
            return new WzryHeroPool[size];
        }
    };

    /**
     * This write order is what the Parcel constructor depends on. The flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(hero_pool);
        dest.writeString(winrate);
        dest.writeString(job);
        dest.writeString(pool_name);
        dest.writeString(pool_name_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getHero_pool() {
        return hero_pool;
    }

    public void setHero_pool(String hero_pool) {
        this.hero_pool = hero_pool;
    }

    public String getWinrate() {
        return winrate;
    }

    public void setWinrate(String winrate) {
        this.winrate = winrate;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPool_name() {
        return pool_name;
    }

    public void setPool_name(String pool_name) {
        this.pool_name = pool_name;
    }

    public String getPool_name_type() {
        return pool_name_type;
    }

    public void setPool_name_type(String pool_name_type) {
        this.pool_name_type = pool_name_type;
    }
}
