/*
 * Groups a player's own data, their team data and a rank list into one Parcelable. writeToParcel
 * sends the two nested objects and then the rank list as a typed list, and the Parcel constructor
 * reads them back in that order. CREATOR rebuilds an instance through that constructor.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JdqsRDListBean implements Parcelable {
    private JdqsRDMyDataBean myData;
    private JdqsRDMyTeamBean team;
    private ArrayList<JdqsRDMyRankListBean> rankList;

    /**
     * The read order of myData, team, rankList must match writeToParcel; the two objects carry
     * their class names, but the list carries none.
     */
    protected JdqsRDListBean(Parcel in) {
        this.myData = in.readParcelable(JdqsRDMyDataBean.class.getClassLoader());
        this.team = in.readParcelable(JdqsRDMyTeamBean.class.getClassLoader());
        // The list is rebuilt through JdqsRDMyRankListBean.CREATOR, so every element written must
        // be of exactly that type.
        this.rankList = in.createTypedArrayList(JdqsRDMyRankListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are forwarded to both nested writes, and a null object is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.myData, flags);
        dest.writeParcelable(this.team, flags);
        dest.writeTypedList(this.rankList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JdqsRDListBean> CREATOR = new Parcelable.Creator<JdqsRDListBean>() {
        @Override
        public JdqsRDListBean createFromParcel(Parcel source) {
            return new JdqsRDListBean(source);
        }

        @Override
        public JdqsRDListBean[] newArray(int size) {
            return new JdqsRDListBean[size];
        }
    };

    public JdqsRDMyDataBean getMyData() {
        return myData;
    }

    public void setMyData(JdqsRDMyDataBean myData) {
        this.myData = myData;
    }

    public JdqsRDMyTeamBean getTeam() {
        return team;
    }

    public void setTeam(JdqsRDMyTeamBean team) {
        this.team = team;
    }

    public ArrayList<JdqsRDMyRankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<JdqsRDMyRankListBean> rankList) {
        this.rankList = rankList;
    }
}
