package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A first-tier level a master accepts, with its sub-levels.
 */
public class Level1Bean implements Parcelable {

    private int id;
    private String name;
    private int score;
    private List<IdNameBean> level2;

    public Level1Bean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<IdNameBean> getLevel2() {
        return level2;
    }

    public void setLevel2(List<IdNameBean> level2) {
        this.level2 = level2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.score);
        dest.writeTypedList(this.level2);
    }

    protected Level1Bean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.score = in.readInt();
        this.level2 = in.createTypedArrayList(IdNameBean.CREATOR);
    }

    public static final Creator<Level1Bean> CREATOR = new Creator<Level1Bean>() {
        @Override
        public Level1Bean createFromParcel(Parcel source) {
            return new Level1Bean(source);
        }

        @Override
        public Level1Bean[] newArray(int size) {
            return new Level1Bean[size];
        }
    };
}
