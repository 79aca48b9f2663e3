/*
 * Describes the mode statistics section: status and paging strings, the available mode names,
 * region choices, per-mode JdqsModeDetail entries and a nested history list. As a HeaderBean it
 * also supplies a fixed section title and a "show more" config built from moreUrl. The Parcel path
 * carries only status, isMore, moreUrl, modeList and list, in that order. Every other field,
 * including type, noData, sourceId, currentRegion, regionList, hList, config, share and the cached
 * showMoreConfig, comes back at its default after unparceling.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.rebindgames.entity.GameConfig;
import com.evmebex.android.rebindgames.view.jdqs.HeaderBean;

import java.util.List;

public class JdqsModeDataBean implements Parcelable, HeaderBean {
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JdqsNoData getNoData() {
        return noData;
    }

    public void setNoData(JdqsNoData noData) {
        this.noData = noData;
    }

    public String type;
    public JdqsNoData noData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String[] getModeList() {
        return modeList;
    }

    public void setModeList(String[] modeList) {
        this.modeList = modeList;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<JdqsModeDetail> getList() {
        return list;
    }

    public void setList(List<JdqsModeDetail> list) {
        this.list = list;
    }

    public String status;
    public String isMore;

    /**
     * The fields tagged with SerializedName are filled from JSON by Gson under those keys; the
     * untagged ones use their own field names.
     */
    @SerializedName("sourceId")
    public String sourceId;

    @SerializedName("currentRegion")
    public String currentRegion;

    @SerializedName("modeList")
    public String[] modeList;

    @SerializedName("regionList")
    public List<JdqsKeyValueBean> regionList;

    public String moreUrl;

    @SerializedName("list")
    public List<JdqsModeDetail> list;

    /**
     * hList is a list of lists of history entries and has no accessors here; it is not part of the
     * parcel.
     */
    @SerializedName("hList")
    public List<List<JdqsModelHitory>> hList;

    /**
     * The JSON key "gameConfig" lands in the field named config.
     */
    @SerializedName("gameConfig")
    public GameConfig config;

    @SerializedName("share")
    public JdqsShareBean share;

    /**
     * Cache for getShowMoreConfig; it is built on first request and reused afterwards.
     */
    private HeaderBean.ShowMoreConfig showMoreConfig;


    @Override
    public int describeContents() {
        // Zero: no file descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these five values are written; a field that must survive parceling has to be added
        // both here and in the constructor at the same position.
        dest.writeString(this.status);
        dest.writeString(this.isMore);
        dest.writeString(this.moreUrl);
        dest.writeStringArray(this.modeList);
        dest.writeTypedList(this.list);
    }

    protected JdqsModeDataBean(Parcel in) {
        this.status = in.readString();
        this.isMore = in.readString();
        this.moreUrl = in.readString();
        // createStringArray returns null when a null array was written, so modeList can come back
        // null.
        this.modeList = in.createStringArray();
        this.list = in.createTypedArrayList(JdqsModeDetail.CREATOR);
    }

    public static final Parcelable.Creator<JdqsModeDataBean> CREATOR = new Parcelable.Creator<JdqsModeDataBean>() {
        @Override
        public JdqsModeDataBean createFromParcel(Parcel source) {
            return new JdqsModeDataBean(source);
        }

        @Override
        public JdqsModeDataBean[] newArray(int size) {
            return new JdqsModeDataBean[size];
        }
    };

    @Override
    public boolean getleftIndex() {
        // Always true for this header.
        return true;
    }

    @Override
    public String getTitle() {
        // Fixed Chinese title; it does not depend on any field.
        return "模式数据";
    }

    @Override
    public String getSubTittle() {
        // The subtitle is null, while getRank below returns an empty string, so callers see two
        // different empty-looking values.
        return null;
    }

    @Override
    public String getRank() {
        return "";
    }

    @Override
    public HeaderBean.ShowMoreConfig getShowMoreConfig() {
        // Built on the first call using the moreUrl value at that moment; later changes to moreUrl
        // are not reflected, because the cached config is returned as is.
        if (showMoreConfig == null) {
            showMoreConfig = new HeaderBean.ShowMoreConfig().setMoreUrl(moreUrl);
        }
        return showMoreConfig;
    }
}
