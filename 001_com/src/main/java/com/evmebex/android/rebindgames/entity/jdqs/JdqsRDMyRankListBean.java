/*
 * Holds a player's ranked-match summary as a current rank string, a list of team names and a
 * key-value list, and moves it through Parcel. The constructor and writeToParcel read and write
 * the same three fields in the same order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的排位赛
 */
public class JdqsRDMyRankListBean implements Parcelable {

    private String rank;//当前排名
    private ArrayList<String> teams;//战队
    private ArrayList<JdqsKeyValueBean> list;

    protected JdqsRDMyRankListBean(Parcel in) {
        rank = in.readString();
        // createStringArrayList pairs with writeStringList below; a null list is written as a
        // length of -1 and read back as null.
        teams = in.createStringArrayList();
        list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
    }

    public static final Creator<JdqsRDMyRankListBean> CREATOR = new Creator<JdqsRDMyRankListBean>() {
        @Override
        public JdqsRDMyRankListBean createFromParcel(Parcel in) {
            return new JdqsRDMyRankListBean(in);
        }

        @Override
        public JdqsRDMyRankListBean[] newArray(int size) {
            return new JdqsRDMyRankListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence rank, teams, list must match the Parcel constructor, since Parcel stores no
        // field names.
        dest.writeString(rank);
        dest.writeStringList(teams);
        dest.writeTypedList(list);
    }

    public JdqsRDMyRankListBean() {
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public ArrayList<String> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<String> teams) {
        this.teams = teams;
    }

    public ArrayList<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsKeyValueBean> list) {
        this.list = list;
    }

}
