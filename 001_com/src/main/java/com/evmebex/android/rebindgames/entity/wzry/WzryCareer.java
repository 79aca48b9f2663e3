/*
 * Carries ten string counters for one player record and moves them through an Android Parcel. The
 * values are kept as text, so nothing here checks that they are numeric. Any of them may be null,
 * because writeString and readString pass null through.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryCareer implements Parcelable {

    private String mvp;
    private String god;
    private String kill5;
    private String kill4;
    private String kill3;
    private String straightWin;
    private String weekS;
    private String firstBlood;
    private String assist;
    private String kill;

    /**
     * Leaves every field null until the setters fill it.
     */
    public WzryCareer() {

    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them, mvp first and kill
     * last. Reordering, adding or removing a field on only one side shifts every later value into
     * the wrong field; for example, if the mvp read were dropped, god would receive what was
     * written as kill5.
     */
    protected WzryCareer(Parcel in) {
        mvp = in.readString();
        god = in.readString();
        kill5 = in.readString();
        kill4 = in.readString();
        kill3 = in.readString();
        straightWin = in.readString();
        weekS = in.readString();
        firstBlood = in.readString();
        assist = in.readString();
        kill = in.readString();
    }

    /**
     * This field order is the one the Parcel constructor mirrors. The flags argument is ignored,
     * since every field is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mvp);
        dest.writeString(god);
        dest.writeString(kill5);
        dest.writeString(kill4);
        dest.writeString(kill3);
        dest.writeString(straightWin);
        dest.writeString(weekS);
        dest.writeString(firstBlood);
        dest.writeString(assist);
        dest.writeString(kill);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild instances from a Parcel and to size arrays of them when
     * unparceling lists.
     */
    public static final Creator<WzryCareer> CREATOR = new Creator<WzryCareer>() {
        @Override
        public WzryCareer createFromParcel(Parcel in) {
            return new WzryCareer(in);
        }

        @Override
        public WzryCareer[] newArray(int size) {
            return new WzryCareer[size];
        }
    };

    public String getMvp() {
        return mvp;
    }

    public void setMvp(String mvp) {
        this.mvp = mvp;
    }

    public String getGod() {
        return god;
    }

    public void setGod(String god) {
        this.god = god;
    }

    public String getKill5() {
        return kill5;
    }

    public void setKill5(String kill5) {
        this.kill5 = kill5;
    }

    public String getKill4() {
        return kill4;
    }

    public void setKill4(String kill4) {
        this.kill4 = kill4;
    }

    public String getKill3() {
        return kill3;
    }

    public void setKill3(String kill3) {
        this.kill3 = kill3;
    }

    public String getStraightWin() {
        return straightWin;
    }

    public void setStraightWin(String straightWin) {
        this.straightWin = straightWin;
    }

    public String getWeekS() {
        return weekS;
    }

    public void setWeekS(String weekS) {
        this.weekS = weekS;
    }

    public String getFirstBlood() {
        return firstBlood;
    }

    public void setFirstBlood(String firstBlood) {
        this.firstBlood = firstBlood;
    }

    public String getAssist() {
        return assist;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public String getKill() {
        return kill;
    }

    public void setKill(String kill) {
        this.kill = kill;
    }
}
