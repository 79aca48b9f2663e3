/*
 * Holds one player's name with a key-value list and moves it through Parcel. It has only the
 * protected Parcel constructor, so instances come from CREATOR or from code in the same package or
 * a subclass.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 单挑 二五黑
 */
public class JdqsRDTeamsBean implements Parcelable {

    private String playerName;
    private ArrayList<JdqsKeyValueBean> list;

    protected JdqsRDTeamsBean(Parcel in) {
        // playerName is read before list, mirroring writeToParcel; a null name round-trips as
        // null.
        playerName = in.readString();
        list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
    }

    public static final Creator<JdqsRDTeamsBean> CREATOR = new Creator<JdqsRDTeamsBean>() {
        @Override
        public JdqsRDTeamsBean createFromParcel(Parcel in) {
            return new JdqsRDTeamsBean(in);
        }

        @Override
        public JdqsRDTeamsBean[] newArray(int size) {
            // newArray only allocates an empty array of the given size for Parcel's array reads.
            return new JdqsRDTeamsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerName);
        dest.writeTypedList(list);
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public ArrayList<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsKeyValueBean> list) {
        this.list = list;
    }

}
