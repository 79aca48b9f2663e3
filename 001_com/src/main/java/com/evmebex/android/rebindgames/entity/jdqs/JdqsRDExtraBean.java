/*
 * Holds two ready-to-show record lines, the win count and the top-10 count, and moves them through
 * a Parcel as two strings in the same order on both sides.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

public class JdqsRDExtraBean implements Parcelable {
    /**
     * 战绩信息
     * "wins": "吃鸡次数： 55场",
     * "top10s": "Top10次数： 55场"
     */
    private String wins;//吃鸡次数
    /**
     * Both values are full display strings with label and unit, such as "Top10次数： 55场", not bare
     * numbers.
     */
    private String top10s;//top10

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getTop10s() {
        return top10s;
    }

    public void setTop10s(String top10s) {
        this.top10s = top10s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wins is written before top10s, and the Parcel constructor reads them in that order.
        dest.writeString(this.wins);
        dest.writeString(this.top10s);
    }

    public JdqsRDExtraBean() {
    }

    protected JdqsRDExtraBean(Parcel in) {
        this.wins = in.readString();
        this.top10s = in.readString();
    }

    public static final Parcelable.Creator<JdqsRDExtraBean> CREATOR = new Parcelable.Creator<JdqsRDExtraBean>() {
        @Override
        public JdqsRDExtraBean createFromParcel(Parcel source) {
            return new JdqsRDExtraBean(source);
        }

        @Override
        public JdqsRDExtraBean[] newArray(int size) {
            return new JdqsRDExtraBean[size];
        }
    };
}
