/*
 * Describes one competition entry, with its name, totals, win rate and an image reference, as
 * plain strings and passes it through an Android Parcel. All five values are text, so counts and
 * rates are not parsed or checked here. Null values survive a round trip, since writeString and
 * readString accept null.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryCompetition implements Parcelable {

    private String competition_name;
    private String competition_total;
    private String competition_total_win;
    private String competition_total_winrate;
    private String competition_image;

    /**
     * Leaves all fields null for the setters to fill.
     */
    public WzryCompetition() {
    }

    /**
     * Reads the five fields in the same order writeToParcel emits them, competition_name first and
     * competition_image last. The two sequences must stay aligned, or values land in the wrong
     * fields.
     */
    protected WzryCompetition(Parcel in) {
        competition_name = in.readString();
        competition_total = in.readString();
        competition_total_win = in.readString();
        competition_total_winrate = in.readString();
        competition_image = in.readString();
    }

    /**
     * The framework calls this to rebuild instances and arrays when unparceling.
     */
    public static final Creator<WzryCompetition> CREATOR = new Creator<WzryCompetition>() {
        @Override
        public WzryCompetition createFromParcel(Parcel in) {
            return new WzryCompetition(in);
        }

        @Override
        public WzryCompetition[] newArray(int size) {
            return new WzryCompetition[size];
        }
    };

    public String getCompetition_name() {
        return competition_name;
    }

    public void setCompetition_name(String competition_name) {
        this.competition_name = competition_name;
    }

    public String getCompetition_total() {
        return competition_total;
    }

    public void setCompetition_total(String competition_total) {
        this.competition_total = competition_total;
    }

    public String getCompetition_total_win() {
        return competition_total_win;
    }

    public void setCompetition_total_win(String competition_total_win) {
        this.competition_total_win = competition_total_win;
    }

    public String getCompetition_total_winrate() {
        return competition_total_winrate;
    }

    public void setCompetition_total_winrate(String competition_total_winrate) {
        this.competition_total_winrate = competition_total_winrate;
    }

    public String getCompetition_image() {
        return competition_image;
    }

    public void setCompetition_image(String competition_image) {
        this.competition_image = competition_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is what the Parcel constructor relies on. The flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(competition_name);
        dest.writeString(competition_total);
        dest.writeString(competition_total_win);
        dest.writeString(competition_total_winrate);
        dest.writeString(competition_image);
    }
}
