/*
 * Holds one mode's ranking details: source id, rank type, rating, rank name and position, a
 * percent value and percent, a list of changes, key/value stats and an ability block. All of it
 * round-trips through a Parcel. The nested Abilitys class groups a five-star summary with named
 * stat lists. Abilitys parcels that list with writeList and readList, which store element class
 * names, unlike the typed lists used here. The JSON keys "list" and "ability" map onto the list
 * and abilitys fields through SerializedName.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JdqsModeDetail implements Parcelable {

    public String sourceId;
    public String rankType;
    public String rating;
    public String rankName;
    public String rank;
    /**
     * percentValue and sourceId have no accessors and are used through the public fields; both are
     * still parceled.
     */
    public String percentValue;
    public String percent;
    public List<ChangesBean> changes;

    @SerializedName("list")
    public List<JdqsKeyValueBean> list;

    /**
     * The JSON key "ability" fills abilitys.
     */
    @SerializedName("ability")
    public Abilitys abilitys;

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public List<ChangesBean> getChanges() {
        return changes;
    }

    public void setChanges(List<ChangesBean> changes) {
        this.changes = changes;
    }

    public List<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(List<JdqsKeyValueBean> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        // Zero: no file descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is sourceId, rankType, rating, rankName, rank, percentValue, percent, changes,
        // list, abilitys; the constructor reads the same sequence.
        dest.writeString(this.sourceId);
        dest.writeString(this.rankType);
        dest.writeString(this.rating);
        dest.writeString(this.rankName);
        dest.writeString(this.rank);
        dest.writeString(this.percentValue);
        dest.writeString(this.percent);
        // Two typed lists follow each other, so the reader must use ChangesBean.CREATOR first and
        // JdqsKeyValueBean.CREATOR second; a null list is read back as null.
        dest.writeTypedList(this.changes);
        dest.writeTypedList(this.list);
        // A null abilitys is written as a marker and read back as null; otherwise the Abilitys
        // class name is stored and resolved with the class loader on read.
        dest.writeParcelable(this.abilitys, flags);
    }

    /**
     * Leaves every field null until set or filled from JSON.
     */
    public JdqsModeDetail() {
    }

    protected JdqsModeDetail(Parcel in) {
        this.sourceId = in.readString();
        this.rankType = in.readString();
        this.rating = in.readString();
        this.rankName = in.readString();
        this.rank = in.readString();
        this.percentValue = in.readString();
        this.percent = in.readString();
        this.changes = in.createTypedArrayList(ChangesBean.CREATOR);
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        this.abilitys = in.readParcelable(Abilitys.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsModeDetail> CREATOR = new Parcelable.Creator<JdqsModeDetail>() {
        @Override
        public JdqsModeDetail createFromParcel(Parcel source) {
            return new JdqsModeDetail(source);
        }

        @Override
        public JdqsModeDetail[] newArray(int size) {
            return new JdqsModeDetail[size];
        }
    };

    /**
     * Groups a JdqsAbilityBean summary, filled from the JSON key "fiveStars", with a list of
     * JdqsKeyListBean, filled from the JSON key "list" into keyListAbilitys.
     */
    public static class Abilitys implements Parcelable {
        @SerializedName("fiveStars")
        public JdqsAbilityBean fiveStars;

        @SerializedName("list")
        public List<JdqsKeyListBean> keyListAbilitys;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.fiveStars, flags);
            // writeList writes each element as a generic value including its class name, which is
            // why the reader passes JdqsKeyListBean's class loader instead of a CREATOR.
            dest.writeList(this.keyListAbilitys);
        }

        protected Abilitys(Parcel in) {
            this.fiveStars = in.readParcelable(JdqsAbilityBean.class.getClassLoader());
            // The list is created here and readList only adds to it, so after unparceling
            // keyListAbilitys is never null even if null was written.
            this.keyListAbilitys = new ArrayList<>();
            in.readList(this.keyListAbilitys, JdqsKeyListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<Abilitys> CREATOR = new Parcelable.Creator<Abilitys>() {
            @Override
            public Abilitys createFromParcel(Parcel source) {
                return new Abilitys(source);
            }

            @Override
            public Abilitys[] newArray(int size) {
                return new Abilitys[size];
            }
        };
    }
}
