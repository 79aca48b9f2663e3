/*
 * Holds one group section of search results (title, a more flag with its own title, name, type and
 * a list of group items) and lets it cross Android component or process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor handle the six fields in the same order,
 * because a Parcel is read back by position. CREATOR is the entry point the platform uses to
 * rebuild single instances and arrays.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupResultModel implements Parcelable {
    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<GroupItemsBean> items;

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

    public String getMore_title() {
        return more_title;
    }

    public void setMore_title(String more_title) {
        this.more_title = more_title;
    }

    public String getName() {
        return name;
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

    public List<GroupItemsBean> getItems() {
        return items;
    }

    public void setItems(List<GroupItemsBean> items) {
        this.items = items;
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is the contract for the Parcel constructor below; inserting or
        // reordering a field on one side only makes every later read pick up the wrong value.
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeList stores each element with its own class information, so the reader needs a
        // class loader rather than a CREATOR.
        dest.writeList(this.items);
    }

    public SearchGroupResultModel() {
    }

    protected SearchGroupResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // readList fills a list it is given instead of returning one, so an empty ArrayList is
        // created first; items is therefore never null after unparceling.
        this.items = new ArrayList<GroupItemsBean>();
        // The loader of GroupItemsBean is passed so each stored element class can be resolved when
        // the list is rebuilt.
        in.readList(this.items, GroupItemsBean.class.getClassLoader());
    }

    /**
     * The platform finds this static field by name when it recreates the object or an array of it
     * from a Parcel.
     */
    public static final Parcelable.Creator<SearchGroupResultModel> CREATOR = new Parcelable.Creator<SearchGroupResultModel>() {
        @Override
        public SearchGroupResultModel createFromParcel(Parcel source) {
            return new SearchGroupResultModel(source);
        }

        @Override
        public SearchGroupResultModel[] newArray(int size) {
            return new SearchGroupResultModel[size];
        }
    };
}
