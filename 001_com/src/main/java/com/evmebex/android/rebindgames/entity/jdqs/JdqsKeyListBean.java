/*
 * Pairs a name and a score-like value with a list of JdqsKeyValueBean. Gson fills it from JSON
 * through the SerializedName keys, and the object can also travel through a Parcel.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JdqsKeyListBean implements Parcelable {
    @SerializedName("name")
    public String name;
    /**
     * The JSON key "score" fills the field called rank, so renaming the field keeps the JSON
     * mapping but changing the annotation breaks it.
     */
    @SerializedName("score")
    public String rank;
    @SerializedName("list")
    public List<JdqsKeyValueBean> list;

    public JdqsKeyListBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is name, list, rank, which is not the declaration order; the constructor
        // mirrors it, and a null list is read back as null.
        dest.writeString(this.name);
        dest.writeTypedList(this.list);
        dest.writeString(this.rank);
    }

    protected JdqsKeyListBean(Parcel in) {
        this.name = in.readString();
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        this.rank = in.readString();
    }

    public static final Parcelable.Creator<JdqsKeyListBean> CREATOR = new Parcelable.Creator<JdqsKeyListBean>() {
        @Override
        public JdqsKeyListBean createFromParcel(Parcel source) {
            return new JdqsKeyListBean(source);
        }

        @Override
        public JdqsKeyListBean[] newArray(int size) {
            return new JdqsKeyListBean[size];
        }
    };
}
