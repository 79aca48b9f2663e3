/*
 * Groups a version string, a list of BigExpression items and a list of integer flags so they can
 * cross a Parcel. They are written as v, then items as a typed list, then mine as a generic list.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//大表情信息
public class BigExpressionData implements Parcelable {
    private String v;//资源版本

    private List<BigExpression> items;//系统表情，包含所有的系统表情信息

    private List<Integer> mine;//表情状态，标记表情是否购买，1为是，0为否

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public List<BigExpression> getItems() {
        return items;
    }

    public void setItems(List<BigExpression> items) {
        this.items = items;
    }

    public List<Integer> getMine() {
        return mine;
    }

    public void setMine(List<Integer> mine) {
        this.mine = mine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.v);
        dest.writeTypedList(this.items);
        // writeList tags each Integer with its type. On the way back the constructor reads into a
        // fresh ArrayList, so a null mine arrives as an empty list, while a null items arrives as
        // null.
        dest.writeList(this.mine);
    }

    public BigExpressionData() {
    }

    protected BigExpressionData(Parcel in) {
        this.v = in.readString();
        this.items = in.createTypedArrayList(BigExpression.CREATOR);
        // The list must exist before readList is called, because readList only appends to it.
        this.mine = new ArrayList<Integer>();
        in.readList(this.mine, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<BigExpressionData> CREATOR = new Parcelable.Creator<BigExpressionData>() {
        @Override
        public BigExpressionData createFromParcel(Parcel source) {
            return new BigExpressionData(source);
        }

        @Override
        public BigExpressionData[] newArray(int size) {
            return new BigExpressionData[size];
        }
    };
}
