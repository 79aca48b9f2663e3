/*
 * Carries followers, following, state and relation as strings plus a user value typed as Object,
 * and makes instances parcelable. Only followers, state and relation go into the Parcel, written
 * and read back in that same order, so an instance rebuilt through CREATOR has following and user
 * left null.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusonState implements Parcelable{

    private String followers;
    private String state;
    private String following;

    private Object user;
    private String relation;

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public FocusonState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match these three writes exactly; adding a
        // field means adding it at the same position in both places.
        dest.writeString(this.followers);
        dest.writeString(this.state);
        dest.writeString(this.relation);
    }

    protected FocusonState(Parcel in) {
        this.followers = in.readString();
        this.state = in.readString();
        this.relation = in.readString();
    }

    /**
     * Parcel readers use CREATOR to rebuild this type, and it routes through the protected Parcel
     * constructor.
     */
    public static final Creator<FocusonState> CREATOR = new Creator<FocusonState>() {
        @Override
        public FocusonState createFromParcel(Parcel source) {
            return new FocusonState(source);
        }

        @Override
        public FocusonState[] newArray(int size) {
            return new FocusonState[size];
        }
    };
}
