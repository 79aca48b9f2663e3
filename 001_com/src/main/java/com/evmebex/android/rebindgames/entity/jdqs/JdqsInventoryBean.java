/*
 * Holds one inventory response: status, paging and type strings, a total, one JdqsStockEntity
 * holding the items, and optional no-data, GameConfig and share objects. All of it round-trips
 * through a Parcel. writeToParcel and the Parcel constructor walk the same ten-step order. Every
 * nested object goes through writeParcelable and readParcelable. The public fields and the
 * accessor pairs refer to the same storage, so either can be used to fill an instance.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

public class JdqsInventoryBean implements Parcelable {

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String status;

    public String isMore;

    public String moreUrl;

    public String type;

    public String url;

    /**
     * total is kept as a string; nothing here parses it into a number.
     */
    public String total;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public JdqsStockEntity getList() {
        return list;
    }

    public void setList(JdqsStockEntity list) {
        this.list = list;
    }

    /**
     * Despite its name, list is one JdqsStockEntity rather than a collection, so it is parceled
     * with writeParcelable instead of a typed list.
     */
    public JdqsStockEntity list;

    public JdqsNoData noData;

    /**
     * gameConfig and share have no public field access, only the accessors below, yet they are
     * part of the parcel.
     */
    private GameConfig gameConfig;

    private JdqsShareBean share;

    public JdqsNoData getNoData() {
        return noData;
    }

    public void setNoData(JdqsNoData noData) {
        this.noData = noData;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public JdqsShareBean getShare() {
        return share;
    }

    public void setShare(JdqsShareBean share) {
        this.share = share;
    }

    /**
     * Leaves every field null until set.
     */
    public JdqsInventoryBean() {

    }


    @Override
    public int describeContents() {
        // Zero: no file descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is status, isMore, moreUrl, type, url, total, noData, list, gameConfig, share;
        // total sits between url and noData, and the constructor reads it at the same point.
        dest.writeString(this.status);
        dest.writeString(this.isMore);
        dest.writeString(this.moreUrl);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.total);
        // Each writeParcelable writes a class name and then the object, or a null marker; the
        // reader resolves the name with the class loader it is given.
        dest.writeParcelable(this.noData, flags);
        dest.writeParcelable(this.list, flags);
        dest.writeParcelable(this.gameConfig, flags);
        dest.writeParcelable(this.share, flags);
    }

    protected JdqsInventoryBean(Parcel in) {
        this.status = in.readString();
        this.isMore = in.readString();
        this.moreUrl = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.total = in.readString();
        this.noData = in.readParcelable(JdqsNoData.class.getClassLoader());
        // Reads back the single stock entity written by writeParcelable; a null written earlier
        // returns null here.
        this.list = in.readParcelable(JdqsStockEntity.class.getClassLoader());
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
        this.share = in.readParcelable(JdqsShareBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsInventoryBean> CREATOR = new Parcelable.Creator<JdqsInventoryBean>() {
        @Override
        public JdqsInventoryBean createFromParcel(Parcel source) {
            return new JdqsInventoryBean(source);
        }

        @Override
        public JdqsInventoryBean[] newArray(int size) {
            return new JdqsInventoryBean[size];
        }
    };
}
