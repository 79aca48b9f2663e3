/*
 * Describes an activity section: a type string, an object for the no-data state, banner and list
 * entries, and a GameConfig, all carried through an Android Parcel. Banner and list share the
 * element type JdqsKeyValueBean and are written one after the other with writeTypedList. Their
 * relative position is therefore the only thing that tells them apart when read. The Parcel
 * constructor follows writeToParcel's sequence exactly: type, noData, banner, list, gameConfig.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.ArrayList;

public class JdqsActivityBean implements Parcelable{

    private String type;
    private JdqsNoData noData;
    private ArrayList<JdqsKeyValueBean> banner;
    private ArrayList<JdqsKeyValueBean> list;
    private GameConfig gameConfig;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JdqsNoData getNoData() {
        return noData;
    }

    public void setNoData(JdqsNoData noData) {
        this.noData = noData;
    }

    public ArrayList<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsKeyValueBean> list) {
        this.list = list;
    }

    public ArrayList<JdqsKeyValueBean> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<JdqsKeyValueBean> banner) {
        this.banner = banner;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public JdqsActivityBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeParcelable(this.noData,i);
        // Banner must stay before list both here and in the Parcel constructor. Swapping them in
        // only one place would restore banner items into list and list items into banner without
        // any error.
        parcel.writeTypedList(this.banner);
        parcel.writeTypedList(this.list);
        parcel.writeParcelable(this.gameConfig,i);
    }

    protected JdqsActivityBean(Parcel in){
        this.type = in.readString();
        this.noData = in.readParcelable(JdqsNoData.class.getClassLoader());
        this.banner = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // GameConfig is read last, with its own class loader. A config that was null when written
        // is restored as null, so callers of getGameConfig must allow for that.
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsActivityBean> CREATOR = new Parcelable.Creator<JdqsActivityBean>() {
        @Override
        public JdqsActivityBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public JdqsActivityBean[] newArray(int size) {
            return createArray(size);
        }

        public JdqsActivityBean readFromParcel(Parcel source) {
            return new JdqsActivityBean(source);
        }

        public JdqsActivityBean[] createArray(int size) {
            return new JdqsActivityBean[size];
        }
    };
}
