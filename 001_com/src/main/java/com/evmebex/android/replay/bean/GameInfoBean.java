/*
 * Holds a title and a list of IdNameBean children and parcels them. The list goes through the
 * generic writeList/readList pair, which tags each element with its type instead of relying on one
 * CREATOR.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.model.NameProvider;

import java.util.ArrayList;
import java.util.List;

public class GameInfoBean implements Parcelable {
    private String title;
    private List<IdNameBean> child;

    public GameInfoBean() {
    }

    protected GameInfoBean(Parcel in) {
        this.title = in.readString();
        // readList adds into the given list, so it must exist first
        this.child = new ArrayList<>();
        // When the values are read back, the class loader of NameProvider is the one used to
        // resolve each element's class.
        in.readList(child, NameProvider.class.getClassLoader());
    }

    public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
        @Override
        public GameInfoBean createFromParcel(Parcel source) {
            return new GameInfoBean(source);
        }

        @Override
        public GameInfoBean[] newArray(int size) {
            return new GameInfoBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IdNameBean> getChild() {
        return child;
    }

    public void setChild(List<IdNameBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Written after title to match the order in which the constructor reads.
        dest.writeList(this.child);
    }
}
