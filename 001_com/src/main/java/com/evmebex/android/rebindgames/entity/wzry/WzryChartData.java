/*
 * Holds one chart point as three strings and offers float views of ts and fight for plotting,
 * falling back to 0 when the text is not a number. The Parcel constructor and writeToParcel share
 * the order time, ts, fight.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryChartData implements Parcelable {

    private String time;
    private String ts;
    private String fight;

    public WzryChartData() {
    }

    protected WzryChartData(Parcel in) {
        time = in.readString();
        ts = in.readString();
        fight = in.readString();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTs() {
        return ts;
    }

    /**
     * Parses ts with Float.parseFloat, so "12.5" gives 12.5f. Both null (NullPointerException) and
     * "n/a" (NumberFormatException) give 0, so a missing value cannot be told apart from a real
     * zero.
     */
    public float getTsFloat() {
        float result = 0;
        try {
            result = Float.parseFloat(ts);
        } catch (NumberFormatException | NullPointerException e) {
            // unparsable value yields 0
        }
        return result;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getFight() {
        return fight;
    }

    public void setFight(String fight) {
        this.fight = fight;
    }

    /**
     * Applies the same parse-or-zero rule as getTsFloat, here to fight.
     */
    public float getFightFloat() {
        float result = 0;
        try {
            result = Float.parseFloat(fight);
        } catch (NumberFormatException | NullPointerException e) {
            // unparsable value yields 0
        }
        return result;
    }


    public static final Creator<WzryChartData> CREATOR = new Creator<WzryChartData>() {
        @Override
        public WzryChartData createFromParcel(Parcel in) {
            return new WzryChartData(in);
        }

        @Override
        public WzryChartData[] newArray(int size) {
            return new WzryChartData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes time, ts and fight. The Parcel constructor reads them back in this order, so the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(ts);
        dest.writeString(fight);
    }
}
