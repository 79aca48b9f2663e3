/*
 * Holds a list of UserPlayGameEntity items, which Gson fills from the JSON key "items", plus a
 * nested CallBean that carries one price string, and parcels both. The outer object writes the
 * list with writeTypedList and the CallBean with writeParcelable. Its Parcel constructor reads
 * them back in that same order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.me.bean.UserPlayGameEntity;

import java.util.List;

public class GodPlayPrice implements Parcelable {


    /**
     * Gson matches on the annotation value, not on the field name. The field can be renamed
     * without changing parsing, but this string must equal the JSON key.
     */
    @SerializedName("items")
    private List<UserPlayGameEntity> userPlayGameEntityList;

    private CallBean call;

    public List<UserPlayGameEntity> getUserPlayGameEntityList() {
        return userPlayGameEntityList;
    }

    public void setUserPlayGameEntityList(List<UserPlayGameEntity> userPlayGameEntityList) {
        this.userPlayGameEntityList = userPlayGameEntityList;
    }

    public CallBean getCall() {
        return call;
    }

    public void setCall(CallBean call) {
        this.call = call;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.userPlayGameEntityList);
        dest.writeParcelable(this.call, flags);
    }

    public GodPlayPrice() {
    }

    /**
     * UserPlayGameEntity.CREATOR rebuilds the list elements, and CallBean's class loader resolves
     * the class name that writeParcelable stored.
     */
    protected GodPlayPrice(Parcel in) {
        this.userPlayGameEntityList = in.createTypedArrayList(UserPlayGameEntity.CREATOR);
        this.call = in.readParcelable(CallBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GodPlayPrice> CREATOR = new Parcelable.Creator<GodPlayPrice>() {
        @Override
        public GodPlayPrice createFromParcel(Parcel source) {
            return new GodPlayPrice(source);
        }

        @Override
        public GodPlayPrice[] newArray(int size) {
            return new GodPlayPrice[size];
        }
    };


    /**
     * A nested static type with its own CREATOR, so it parcels on its own. price is kept as a
     * String, so no number parsing happens here and a null value survives a round trip.
     */
    public static class CallBean implements Parcelable {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.price);
        }

        public CallBean() {
        }

        protected CallBean(Parcel in) {
            this.price = in.readString();
        }

        public static final Parcelable.Creator<CallBean> CREATOR = new Parcelable.Creator<CallBean>() {
            @Override
            public CallBean createFromParcel(Parcel source) {
                return new CallBean(source);
            }

            @Override
            public CallBean[] newArray(int size) {
                return new CallBean[size];
            }
        };
    }
}
