/*
 * Holds one group of game search results: a title, a more value, a more_title label, a name, a
 * type and a list of GameInfoBean items. Gson fills these fields, and they are carried across a
 * Parcel. writeToParcel writes them in a fixed order, and the Parcel constructor must read them
 * back in exactly that order.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.evmebex.android.replay.bean.GameInfoBean;

import java.util.List;

public class SearchGameResultModel implements Parcelable {

    private String title;
    private int more;
    /**
     * Gson reads this field from the JSON key more_title. The other fields use their own names as
     * keys.
     */
    @SerializedName("more_title")
    private String moreTitle;
    private String name;
    private int type;
    private List<GameInfoBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public String getName() {
        return name;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GameInfoBean> getItems() {
        return items;
    }

    public void setItems(List<GameInfoBean> items) {
        this.items = items;
    }

    public SearchGameResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, more, moreTitle, name, type, items. The Parcel constructor
        // reads in the same order, so a field added or reordered here must change in both places.
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.moreTitle);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeTypedList records a null list as null, and createTypedArrayList in the constructor
        // returns null for it. An empty list comes back as an empty list.
        dest.writeTypedList(this.items);
    }

    protected SearchGameResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.moreTitle = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // Each item is rebuilt through GameInfoBean.CREATOR, so it must be written with
        // writeTypedList as above.
        this.items = in.createTypedArrayList(GameInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<SearchGameResultModel> CREATOR = new Parcelable.Creator<SearchGameResultModel>() {
        @Override
        public SearchGameResultModel createFromParcel(Parcel source) {
            return new SearchGameResultModel(source);
        }

        @Override
        public SearchGameResultModel[] newArray(int size) {
            return new SearchGameResultModel[size];
        }
    };
}
