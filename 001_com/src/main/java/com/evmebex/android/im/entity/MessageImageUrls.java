/*
 * Carries a list of image URLs and the index of the chosen one through a Parcel. writeToParcel
 * writes the index and then the list, and the Parcel constructor reads them back in that order,
 * using IMImageUrl's class loader to rebuild the list elements.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageImageUrls implements Parcelable {

    /**
     * Position within urls; stays 0 unless it is set.
     */
    private int selectedIndex;
    private List<IMImageUrl> urls;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<IMImageUrl> getUrls() {
        return urls;
    }

    public void setUrls(List<IMImageUrl> urls) {
        this.urls = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedIndex);
        // writeList writes each element with writeValue, so every IMImageUrl must be a type that
        // Parcel can write.
        dest.writeList(this.urls);
    }

    public MessageImageUrls() {
    }

    protected MessageImageUrls(Parcel in) {
        this.selectedIndex = in.readInt();
        // readList appends into an existing list, so a fresh one is made first. A null urls
        // written out comes back as an empty list.
        this.urls = new ArrayList<IMImageUrl>();
        in.readList(this.urls, IMImageUrl.class.getClassLoader());
    }

    public static final Creator<MessageImageUrls> CREATOR = new Creator<MessageImageUrls>() {
        @Override
        public MessageImageUrls createFromParcel(Parcel source) {
            return new MessageImageUrls(source);
        }

        @Override
        public MessageImageUrls[] newArray(int size) {
            return new MessageImageUrls[size];
        }
    };
}
