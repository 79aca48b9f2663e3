/*
 * Holds one user section of search results (title, a more flag with its title, name, type and user
 * items) and passes it through a Parcel. writeToParcel and the Parcel constructor handle the
 * fields in the same fixed order. The list goes through writeList and readList, so elements are
 * stored with their class information and rebuilt with UserItemsBean's class loader.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchUserResultModel implements Parcelable {
    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<UserItemsBean> items;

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

    public List<UserItemsBean> getItems() {
        return items;
    }

    public void setItems(List<UserItemsBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor takes these values back by position; any added or reordered
        // field has to be changed in both places.
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeList records each element's class, which is why the reading side passes a class
        // loader and not a CREATOR.
        dest.writeList(this.items);
    }

    public SearchUserResultModel() {
    }

    protected SearchUserResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // readList appends into an existing list, so an empty ArrayList is made first; items is
        // never null after unparceling.
        this.items = new ArrayList<UserItemsBean>();
        in.readList(this.items, UserItemsBean.class.getClassLoader());
    }

    /**
     * The platform finds this static field by name to recreate instances and arrays.
     */
    public static final Parcelable.Creator<SearchUserResultModel> CREATOR = new Parcelable.Creator<SearchUserResultModel>() {
        @Override
        public SearchUserResultModel createFromParcel(Parcel source) {
            return new SearchUserResultModel(source);
        }

        @Override
        public SearchUserResultModel[] newArray(int size) {
            return new SearchUserResultModel[size];
        }
    };
}
