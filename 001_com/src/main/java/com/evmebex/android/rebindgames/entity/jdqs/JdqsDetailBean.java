/*
 * Gathers a player's full profile for one game: identity and account strings, update and play
 * times, the region list, and nested sections for base stats, matches, report, mode data,
 * activity, friends, inventory, records, share data and a GameConfig. Gson can fill it from JSON,
 * and the whole tree can be moved between Android components as a Parcelable. writeToParcel sends
 * eleven strings, then the typed region list, then ten nested Parcelables, and the Parcel
 * constructor consumes them in that identical order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.List;

public class JdqsDetailBean implements Parcelable {
    /**
     * The eleven string fields are public, and this class neither parses nor validates them. Ids
     * and times are held as plain text, and any of them may be null.
     */
    public String pubgTrackerId;
    public String accountId;
    public String playerName;
    public String avatar;
    public String steamName;
    public String steamId;
    public String defaultSeason;
    public String lastUpdated;
    public String lastUpdatedTime;
    public String playedTime;
    public String currentRegion;
    /**
     * Its entries are JdqsKeyValueBean items. The list goes through writeTypedList and
     * createTypedArrayList, so a null list comes back null and an empty list comes back as an
     * empty ArrayList.
     */
    public List<JdqsKeyValueBean> regionList;
    public BaseInfoBean baseInfo;
    public JdqsMatchListBean matchList;
    /**
     * report and activity share the type JdqsReportBannerBean. Only their position in the Parcel
     * sequence tells them apart, third and fifth among the nested objects.
     */
    public JdqsReportBannerBean report;
    public JdqsModeDataBean modeData;
    public JdqsReportBannerBean activity;
    public JdqsFriendEntity friends;
    public JdqsInventoryBean inventory;
    public JdqsRecordsEntity records;
    public JdqsShareBean share;

    /**
     * The annotation fixes the JSON key to "gameConfig" whatever field naming policy the Gson
     * instance applies. The other fields carry no annotation and follow that policy.
     */
    @SerializedName("gameConfig")
    public GameConfig gameConfig;

    public String getPubgTrackerId() {
        return pubgTrackerId;
    }

    public void setPubgTrackerId(String pubgTrackerId) {
        this.pubgTrackerId = pubgTrackerId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSteamName() {
        return steamName;
    }

    public void setSteamName(String steamName) {
        this.steamName = steamName;
    }

    public String getSteamId() {
        return steamId;
    }

    public void setSteamId(String steamId) {
        this.steamId = steamId;
    }

    public String getDefaultSeason() {
        return defaultSeason;
    }

    public void setDefaultSeason(String defaultSeason) {
        this.defaultSeason = defaultSeason;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getCurrentRegion() {
        return currentRegion;
    }

    public void setCurrentRegion(String currentRegion) {
        this.currentRegion = currentRegion;
    }

    public List<JdqsKeyValueBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<JdqsKeyValueBean> regionList) {
        this.regionList = regionList;
    }

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public JdqsMatchListBean getMatchList() {
        return matchList;
    }

    public void setMatchList(JdqsMatchListBean matchList) {
        this.matchList = matchList;
    }

    public JdqsReportBannerBean getReport() {
        return report;
    }

    public void setReport(JdqsReportBannerBean report) {
        this.report = report;
    }

    public JdqsModeDataBean getModeData() {
        return modeData;
    }

    public void setModeData(JdqsModeDataBean modeData) {
        this.modeData = modeData;
    }

    public JdqsReportBannerBean getActivity() {
        return activity;
    }

    public void setActivity(JdqsReportBannerBean activity) {
        this.activity = activity;
    }

    public JdqsFriendEntity getFriends() {
        return friends;
    }

    public void setFriends(JdqsFriendEntity friends) {
        this.friends = friends;
    }

    public JdqsInventoryBean getInventory() {
        return inventory;
    }

    public void setInventory(JdqsInventoryBean inventory) {
        this.inventory = inventory;
    }

    public JdqsRecordsEntity getRecords() {
        return records;
    }

    public void setRecords(JdqsRecordsEntity records) {
        this.records = records;
    }

    public JdqsShareBean getShare() {
        return share;
    }

    public void setShare(JdqsShareBean share) {
        this.share = share;
    }

    /**
     * This public no-argument form leaves every field null until it is assigned directly or
     * through a setter.
     */
    public JdqsDetailBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The eleven strings go first, in declaration order. A null string is recorded by
        // writeString, so readString restores it as null.
        parcel.writeString(this.pubgTrackerId);
        parcel.writeString(this.accountId);
        parcel.writeString(this.playerName);
        parcel.writeString(this.avatar);
        parcel.writeString(this.steamName);
        parcel.writeString(this.steamId);
        parcel.writeString(this.defaultSeason);
        parcel.writeString(this.lastUpdated);
        parcel.writeString(this.lastUpdatedTime);
        parcel.writeString(this.playedTime);
        parcel.writeString(this.currentRegion);
        parcel.writeTypedList(this.regionList);
        // Each nested section goes through writeParcelable, which stores the object's class name
        // before its contents, or a null marker when the field is null. Absent sections therefore
        // survive the round trip as null.
        parcel.writeParcelable(this.baseInfo,i);
        parcel.writeParcelable(this.matchList,i);
        parcel.writeParcelable(this.report,i);
        parcel.writeParcelable(this.modeData,i);
        parcel.writeParcelable(this.activity,i);
        parcel.writeParcelable(this.friends,i);
        parcel.writeParcelable(this.inventory,i);
        parcel.writeParcelable(this.records,i);
        parcel.writeParcelable(this.share,i);
        // gameConfig is written last. A field appended after it must also be read at the very end
        // of the Parcel constructor.
        parcel.writeParcelable(this.gameConfig,i);
    }

    /**
     * Reads happen by position, in exactly the order writeToParcel writes. Skipping or reordering
     * one call shifts every later field; for instance, matchList could end up holding data meant
     * for report. It can also make an assignment fail when the restored object's class differs
     * from the field's type.
     */
    protected JdqsDetailBean(Parcel in){
        this.pubgTrackerId = in.readString();
        this.accountId = in.readString();
        this.playerName = in.readString();
        this.avatar = in.readString();
        this.steamName = in.readString();
        this.steamId = in.readString();
        this.defaultSeason = in.readString();
        this.lastUpdated = in.readString();
        this.lastUpdatedTime = in.readString();
        this.playedTime = in.readString();
        this.currentRegion = in.readString();
        this.regionList = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // Passing the declared type's class loader lets readParcelable resolve the class name that
        // writeParcelable stored. It returns null wherever null was written.
        this.baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
        this.matchList = in.readParcelable(JdqsMatchListBean.class.getClassLoader());
        this.report = in.readParcelable(JdqsReportBannerBean.class.getClassLoader());
        this.modeData = in.readParcelable(JdqsModeDataBean.class.getClassLoader());
        // activity reuses JdqsReportBannerBean, the same type as report two reads earlier, so a
        // swap between these two reads would go unnoticed at runtime.
        this.activity = in.readParcelable(JdqsReportBannerBean.class.getClassLoader());
        this.friends = in.readParcelable(JdqsFriendEntity.class.getClassLoader());
        this.inventory = in.readParcelable(JdqsInventoryBean.class.getClassLoader());
        this.records = in.readParcelable(JdqsRecordsEntity.class.getClassLoader());
        this.share = in.readParcelable(JdqsShareBean.class.getClassLoader());
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsDetailBean> CREATOR = new Parcelable.Creator<JdqsDetailBean>() {
        @Override
        public JdqsDetailBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public JdqsDetailBean[] newArray(int size) {
            return createArray(size);
        }

        // createFromParcel and newArray hand off to these helpers. One calls the Parcel
        // constructor; the other allocates an array of the requested size filled with nulls.
        public JdqsDetailBean readFromParcel(Parcel source) {
            return new JdqsDetailBean(source);
        }

        public JdqsDetailBean[] createArray(int size) {
            return new JdqsDetailBean[size];
        }
    };
}
