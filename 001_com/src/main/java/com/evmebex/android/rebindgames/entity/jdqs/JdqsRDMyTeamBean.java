/*
 * Holds a player's team page as three typed lists (key-value rows, per-team entries and comparison
 * entries) and carries it through Parcel. Each list is rebuilt through its element type's CREATOR,
 * so those element classes must be Parcelable and keep a matching write and read order of their
 * own.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的战队
 */
public class JdqsRDMyTeamBean implements Parcelable {

    private ArrayList<JdqsKeyValueBean> base;
    private ArrayList<JdqsRDTeamsBean> teams;//单挑二五黑
    private ArrayList<JdqsRDCompareBean> compare;

    protected JdqsRDMyTeamBean(Parcel in) {
        base = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // teams sits between base and compare in both read and write. The three lists have
        // different element types, so a misordered read would build the wrong kind of object
        // rather than only produce wrong values.
        teams = in.createTypedArrayList(JdqsRDTeamsBean.CREATOR);
        compare = in.createTypedArrayList(JdqsRDCompareBean.CREATOR);
    }

    public static final Creator<JdqsRDMyTeamBean> CREATOR = new Creator<JdqsRDMyTeamBean>() {
        @Override
        public JdqsRDMyTeamBean createFromParcel(Parcel in) {
            return new JdqsRDMyTeamBean(in);
        }

        @Override
        public JdqsRDMyTeamBean[] newArray(int size) {
            return new JdqsRDMyTeamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(base);
        dest.writeTypedList(teams);
        dest.writeTypedList(compare);
    }

    public JdqsRDMyTeamBean() {
    }


    public ArrayList<JdqsKeyValueBean> getBase() {
        return base;
    }

    public void setBase(ArrayList<JdqsKeyValueBean> base) {
        this.base = base;
    }

    public ArrayList<JdqsRDTeamsBean> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<JdqsRDTeamsBean> teams) {
        this.teams = teams;
    }

    public ArrayList<JdqsRDCompareBean> getCompare() {
        return compare;
    }

    public void setCompare(ArrayList<JdqsRDCompareBean> compare) {
        this.compare = compare;
    }

}
