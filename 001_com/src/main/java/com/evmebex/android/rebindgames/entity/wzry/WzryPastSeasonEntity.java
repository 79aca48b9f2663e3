/*
 * Holds one past-season record as six strings: a url, a season label, screenings,
 * ombatffectiveness, a win count and a win percentage. It carries them through an Android Parcel.
 * Nothing is parsed, so numeric-looking values remain text and may be null.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryPastSeasonEntity implements Parcelable {

    private String url;
    private String season;
    private String screenings;//个
    private String ombatffectiveness;//战力
    private String wins;
    private String winPercentage;

    public WzryPastSeasonEntity() {
    }

    /**
     * Reads url, season, screenings, ombatffectiveness, wins and winPercentage in the order
     * writeToParcel writes them. If one side gains or loses a field, every later value shifts; for
     * example, dropping the screenings read here would put the written screenings value into
     * ombatffectiveness.
     */
    protected WzryPastSeasonEntity(Parcel in) {
        url = in.readString();
        season = in.readString();
        screenings = in.readString();
        ombatffectiveness = in.readString();
        wins = in.readString();
        winPercentage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is mirrored by the Parcel constructor. The flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(season);
        dest.writeString(screenings);
        dest.writeString(ombatffectiveness);
        dest.writeString(wins);
        dest.writeString(winPercentage);
    }

    /**
     * The framework calls this to rebuild instances and arrays when unparceling.
     */
    public static final Creator<WzryPastSeasonEntity> CREATOR = new Creator<WzryPastSeasonEntity>() {
        @Override
        public WzryPastSeasonEntity createFromParcel(Parcel in) {
            return new WzryPastSeasonEntity(in);
        }

        @Override
        public WzryPastSeasonEntity[] newArray(int size) {
            return new WzryPastSeasonEntity[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getScreenings() {
        return screenings;
    }

    public void setScreenings(String screenings) {
        this.screenings = screenings;
    }

    public String getOmbatffectiveness() {
        return ombatffectiveness;
    }

    public void setOmbatffectiveness(String ombatffectiveness) {
        this.ombatffectiveness = ombatffectiveness;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getWinPercentage() {
        return winPercentage;
    }

    public void setWinPercentage(String winPercentage) {
        this.winPercentage = winPercentage;
    }
}
