/*
 * Groups the members of a chat group by role: one owner, a list of admins and a list of ordinary
 * members, all as V2GroupMemberInfo. The three fields start null and are filled through setters.
 * writeToParcel sends the owner as a nested Parcelable and both lists as typed lists, and the
 * Parcel constructor reads them back in that order using V2GroupMemberInfo's class loader and
 * CREATOR.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupMemberListEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = -2897210771067741546L;
    private V2GroupMemberInfo owner;
    private ArrayList<V2GroupMemberInfo> admins;
    /**
     * All three fields are null until set, so callers must null-check the lists before iterating.
     */
    private ArrayList<V2GroupMemberInfo> members;

    public V2GroupMemberInfo getOwner() {
        return owner;
    }

    public void setOwner(V2GroupMemberInfo owner) {
        this.owner = owner;
    }

    public ArrayList<V2GroupMemberInfo> getAdmins() {
        return admins;
    }

    public void setAdmins(ArrayList<V2GroupMemberInfo> admins) {
        this.admins = admins;
    }

    public ArrayList<V2GroupMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<V2GroupMemberInfo> members) {
        this.members = members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.owner, flags);
        dest.writeTypedList(this.admins);
        dest.writeTypedList(this.members);
    }

    public V2GroupMemberListEntity() {
    }

    protected V2GroupMemberListEntity(Parcel in) {
        // The class loader is passed so the nested Parcelable's class can be resolved when this
        // parcel is read.
        this.owner = in.readParcelable(V2GroupMemberInfo.class.getClassLoader());
        this.admins = in.createTypedArrayList(V2GroupMemberInfo.CREATOR);
        this.members = in.createTypedArrayList(V2GroupMemberInfo.CREATOR);
    }

    public static final Creator<V2GroupMemberListEntity> CREATOR = new Creator<V2GroupMemberListEntity>() {
        @Override
        public V2GroupMemberListEntity createFromParcel(Parcel source) {
            return new V2GroupMemberListEntity(source);
        }

        @Override
        public V2GroupMemberListEntity[] newArray(int size) {
            return new V2GroupMemberListEntity[size];
        }
    };
}
