/*
 * Wraps a count and a list of PendingVoiceCallBean records so a whole set of pending calls can be
 * passed as one Parcelable. Each list element is written and rebuilt through
 * PendingVoiceCallBean's own parcel code.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PendingVoiceCallListBean implements Parcelable{
    /**
     * Set independently of items; nothing here keeps it equal to items.size().
     */
    private int count;
    private List<PendingVoiceCallBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PendingVoiceCallBean> getItems() {
        return items;
    }

    public void setItems(List<PendingVoiceCallBean> items) {
        this.items = items;
    }

    public PendingVoiceCallListBean(){}

    public static final Creator<PendingVoiceCallListBean> CREATOR = new Creator<PendingVoiceCallListBean>() {
        @Override
        public PendingVoiceCallListBean createFromParcel(Parcel source) {
            return new PendingVoiceCallListBean(source);
        }

        @Override
        public PendingVoiceCallListBean[] newArray(int size) {
            return new PendingVoiceCallListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList stores the element count first, or -1 for a null list.
        // createTypedArrayList in the constructor reads that count back and returns null for -1,
        // so a null list survives the round trip as null.
        dest.writeTypedList(this.items);
    }

    protected PendingVoiceCallListBean(Parcel in) {
        this.count = in.readInt();
        this.items = in.createTypedArrayList(PendingVoiceCallBean.CREATOR);
    }
}
