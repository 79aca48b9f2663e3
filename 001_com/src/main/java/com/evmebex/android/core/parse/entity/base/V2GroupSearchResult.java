/*
 * Holds one section of a group search result: a section title, the matching groups as
 * V2CreateGroupInfo items, a more flag with its label, a name and a type code. It can be passed as
 * a Parcelable or through Java serialization. writeToParcel and the Parcel constructor move the
 * six fields in the same order, and CREATOR rebuilds instances for the platform.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupSearchResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1738758877789919920L;
    private String title = "";
    /**
     * Null until setItems is called; toString then prints items=null, and the parcel round trip
     * keeps it null.
     */
    private ArrayList<V2CreateGroupInfo> items;
    /**
     * Plain int flag, 0 by default; the class attaches no meaning to any value.
     */
    private int more = 0;
    private String more_title = "";
    private String name = "";
    /**
     * Starts at -1 rather than 0, so an instance whose type was never set can be told apart from
     * one set to 0.
     */
    private int type = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<V2CreateGroupInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<V2CreateGroupInfo> items) {
        this.items = items;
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

    @Override
    public String toString() {
        return "V2GroupSearchResult{" +
                "title='" + title + '\'' +
                ", items=" + items +
                ", more=" + more +
                ", more_title='" + more_title + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.items);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }

    public V2GroupSearchResult() {
    }

    protected V2GroupSearchResult(Parcel in) {
        this.title = in.readString();
        // Each element is rebuilt through V2CreateGroupInfo.CREATOR, so that class must stay
        // Parcelable.
        this.items = in.createTypedArrayList(V2CreateGroupInfo.CREATOR);
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<V2GroupSearchResult> CREATOR = new Creator<V2GroupSearchResult>() {
        @Override
        public V2GroupSearchResult createFromParcel(Parcel source) {
            return new V2GroupSearchResult(source);
        }

        @Override
        public V2GroupSearchResult[] newArray(int size) {
            return new V2GroupSearchResult[size];
        }
    };
}
