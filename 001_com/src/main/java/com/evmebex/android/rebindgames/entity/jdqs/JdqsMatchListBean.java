/*
 * Carries one page of recent matches for a mode: paging strings, a list of JdqsRecentBean, a
 * region list with the selected region, and optional no-data, GameConfig and share objects.
 * writeToParcel and the Parcel constructor share one nine-step order. Both lists go through
 * typed-list calls tied to their element CREATORs. The three single objects go through
 * writeParcelable with class loaders. Private fields regionList, currentRegion, gameConfig and
 * share are reached only through accessors but are still parceled.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class JdqsMatchListBean implements Parcelable {
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public String mode;

    public String isMore;

    public String moreUrl;

    public JdqsNoData noData;

    /**
     * list is declared as ArrayList rather than List, which fits createTypedArrayList since that
     * call returns an ArrayList.
     */
    public ArrayList<JdqsRecentBean> list;

    /**
     * Holds the regions offered for selection; currentRegion holds the chosen one as a plain
     * string, and nothing here checks that it appears in this list.
     */
    private List<JdqsKeyValueBean> regionList;

    private String currentRegion;

    public JdqsNoData getNoData() {
        return noData;
    }

    public void setNoData(JdqsNoData noData) {
        this.noData = noData;
    }

    public ArrayList<JdqsRecentBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsRecentBean> list) {
        this.list = list;
    }

    public List<JdqsKeyValueBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<JdqsKeyValueBean> regionList) {
        this.regionList = regionList;
    }

    private GameConfig gameConfig;

    private JdqsShareBean share;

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

    public String getCurrentRegion() {
        return currentRegion;
    }

    public void setCurrentRegion(String currentRegion) {
        this.currentRegion = currentRegion;
    }

    /**
     * Leaves every field null until set.
     */
    public JdqsMatchListBean() {

    }


    @Override
    public int describeContents() {
        // Zero: no file descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is mode, isMore, moreUrl, noData, list, regionList, currentRegion, gameConfig,
        // share; the two typed lists come back to back, so their reads must use the matching
        // CREATORs in this order.
        dest.writeString(this.mode);
        dest.writeString(this.isMore);
        dest.writeString(this.moreUrl);
        dest.writeParcelable(this.noData, flags);
        // Typed lists store a count and then the elements without class names; a null list is read
        // back as null.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.regionList);
        dest.writeString(this.currentRegion);
        dest.writeParcelable(this.gameConfig, flags);
        dest.writeParcelable(this.share, flags);
    }

    protected JdqsMatchListBean(Parcel in) {
        this.mode = in.readString();
        this.isMore = in.readString();
        this.moreUrl = in.readString();
        this.noData = in.readParcelable(JdqsNoData.class.getClassLoader());
        // Uses JdqsRecentBean.CREATOR for the matches, then JdqsKeyValueBean.CREATOR for the
        // regions, matching the two writeTypedList calls.
        this.list = in.createTypedArrayList(JdqsRecentBean.CREATOR);
        this.regionList = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // currentRegion is read after both lists, the same position it was written in.
        this.currentRegion = in.readString();
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
        this.share = in.readParcelable(JdqsShareBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsMatchListBean> CREATOR = new Parcelable.Creator<JdqsMatchListBean>() {
        @Override
        public JdqsMatchListBean createFromParcel(Parcel source) {
            return new JdqsMatchListBean(source);
        }

        @Override
        public JdqsMatchListBean[] newArray(int size) {
            return new JdqsMatchListBean[size];
        }
    };
}
