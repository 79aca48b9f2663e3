/*
 * Holds the four text fields of one rating prompt entry (title, introduction, icon and button
 * text) and carries them across an Android Parcel. writeToParcel writes the strings in a fixed
 * order, and CREATOR rebuilds an entry through the protected Parcel constructor, which reads them
 * back in that same order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 应用评分的提示条目信息
 */
public class ScoreListEntity implements Parcelable {
    /**
     * Android uses this factory to rebuild entries from a Parcel; createFromParcel hands the
     * Parcel straight to the protected constructor.
     */
    public static final Creator<ScoreListEntity> CREATOR = new Creator<ScoreListEntity>() {
        @Override
        public ScoreListEntity createFromParcel(Parcel source) {
            return new ScoreListEntity(source);
        }

        @Override
        public ScoreListEntity[] newArray(int size) {
            return new ScoreListEntity[size];
        }
    };

    /**
     * Returns the same static factory held in CREATOR.
     */
    public static Creator<ScoreListEntity> getCREATOR() {
        return CREATOR;
    }

    public String getScoreTitle() {
        return ScoreTitle;
    }

    public void setScoreTitle(String scoreTitle) {
        ScoreTitle = scoreTitle;
    }

    public String getScoreIntroduction() {
        return ScoreIntroduction;
    }

    public void setScoreIntroduction(String scoreIntroduction) {
        ScoreIntroduction = scoreIntroduction;
    }

    public String getScoreIcon() {
        return ScoreIcon;
    }

    public void setScoreIcon(String scoreIcon) {
        ScoreIcon = scoreIcon;
    }

    public String getScoreButton() {
        return ScoreButton;
    }

    public void setScoreButton(String scoreButton) {
        ScoreButton = scoreButton;
    }

    /**
     * 评分的标题
     */
    private String ScoreTitle;
    /**
     * 评分的简介
     */
    private String ScoreIntroduction;
    /**
     * 评分的标志Icon
     */
    private String ScoreIcon;
    /**
     * 评分按钮的信息
     */
    private String ScoreButton;

    @Override
    public int describeContents() {
        // Returns zero because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, introduction, icon, button must match the reads in the Parcel
        // constructor, or each field comes back in the wrong slot.
        dest.writeString(this.ScoreTitle);
        dest.writeString(this.ScoreIntroduction);
        dest.writeString(this.ScoreIcon);
        dest.writeString(this.ScoreButton);
    }

    public ScoreListEntity() {
    }

    /**
     * A field that was null when written reads back as null, because Parcel string writes keep
     * nulls.
     */
    protected ScoreListEntity(Parcel in) {
        this.ScoreTitle = in.readString();
        this.ScoreIntroduction = in.readString();
        this.ScoreIcon = in.readString();
        this.ScoreButton = in.readString();
    }
}
