/*
 * Parcelable settings pairing an int mute value with a nested EventsEntity. The int is written
 * first and the nested entity second, and the Parcel constructor reads them back in that order.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsEntity implements Parcelable {

    private int mute;
    private EventsEntity events;

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public EventsEntity getEvents() {
        return events;
    }

    public void setEvents(EventsEntity events) {
        this.events = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mute);
        // The nested entity is written with flags 0 rather than the caller's flags; a null events
        // is written as null and reads back as null.
        dest.writeParcelable(this.events, 0);
    }

    public SettingsEntity() {
    }

    protected SettingsEntity(Parcel in) {
        this.mute = in.readInt();
        // The EventsEntity class loader is used to resolve the nested parcelable's class.
        this.events = in.readParcelable(EventsEntity.class.getClassLoader());
    }

    public static final Creator<SettingsEntity> CREATOR = new Creator<SettingsEntity>() {
        @Override
        public SettingsEntity createFromParcel(Parcel source) {
            return new SettingsEntity(source);
        }

        @Override
        public SettingsEntity[] newArray(int size) {
            return new SettingsEntity[size];
        }
    };
}
