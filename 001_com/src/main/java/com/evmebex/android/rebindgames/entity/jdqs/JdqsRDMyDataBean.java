/*
 * Holds a player's data page as nested beans (an extra bean, an ability bean, five key-value lists
 * and two lists of kill beans) and carries it between Android components through Parcel.
 * writeToParcel and the Parcel constructor must stay mirror images. Fields are written and read in
 * one fixed order with no tags, so adding, removing or reordering a field on one side without the
 * other shifts every later read.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的数据
 */
public class JdqsRDMyDataBean implements Parcelable {

    /**
     * Written with writeParcelable, which records the class name, so reading needs a class loader
     * that can find the nested bean; a null value survives the round trip as null.
     */
    private JdqsRDExtraBean extra;
    private ArrayList<JdqsKeyValueBean> base;
    private JdqsRDMyDataAbilityBean ability;
    private ArrayList<JdqsKeyValueBean> data;
    private ArrayList<JdqsKeyValueBean> records;
    private ArrayList<JdqsKeyValueBean> achivement;
    private ArrayList<JdqsRDKillBean> kill;
    private ArrayList<JdqsRDKillBean> beKilled;

    protected JdqsRDMyDataBean(Parcel in) {
        extra = in.readParcelable(JdqsRDExtraBean.class.getClassLoader());
        // createTypedArrayList rebuilds each element through JdqsKeyValueBean.CREATOR; a list
        // written as null comes back null, not empty, so callers of the getters must check for
        // null.
        base = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        ability = in.readParcelable(JdqsRDMyDataAbilityBean.class.getClassLoader());
        data = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        records = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        achivement = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // kill and beKilled share JdqsRDKillBean.CREATOR, so their order here must match
        // writeToParcel or the two lists silently swap.
        kill = in.createTypedArrayList(JdqsRDKillBean.CREATOR);
        beKilled = in.createTypedArrayList(JdqsRDKillBean.CREATOR);
    }

    public static final Creator<JdqsRDMyDataBean> CREATOR = new Creator<JdqsRDMyDataBean>() {
        @Override
        public JdqsRDMyDataBean createFromParcel(Parcel in) {
            return new JdqsRDMyDataBean(in);
        }

        @Override
        public JdqsRDMyDataBean[] newArray(int size) {
            return new JdqsRDMyDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Parcel that no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the read order in the Parcel constructor; flags are passed on so
        // nested beans see the same write context.
        dest.writeParcelable(extra, flags);
        dest.writeTypedList(base);
        dest.writeParcelable(ability, flags);
        dest.writeTypedList(data);
        dest.writeTypedList(records);
        dest.writeTypedList(achivement);
        dest.writeTypedList(kill);
        dest.writeTypedList(beKilled);
    }

    public JdqsRDExtraBean getExtra() {
        return extra;
    }

    public void setExtra(JdqsRDExtraBean extra) {
        this.extra = extra;
    }

    public ArrayList<JdqsKeyValueBean> getBase() {
        return base;
    }

    public ArrayList<JdqsKeyValueBean> getAchivement() {
        return achivement;
    }

    public void setAchivement(ArrayList<JdqsKeyValueBean> achivement) {
        this.achivement = achivement;
    }

    public void setBase(ArrayList<JdqsKeyValueBean> base) {
        this.base = base;
    }

    public JdqsRDMyDataAbilityBean getAbility() {
        return ability;
    }

    public void setAbility(JdqsRDMyDataAbilityBean ability) {
        this.ability = ability;
    }

    public ArrayList<JdqsKeyValueBean> getData() {
        return data;
    }

    public void setData(ArrayList<JdqsKeyValueBean> data) {
        this.data = data;
    }

    public ArrayList<JdqsKeyValueBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<JdqsKeyValueBean> records) {
        this.records = records;
    }

    public ArrayList<JdqsRDKillBean> getKill() {
        return kill;
    }

    public void setKill(ArrayList<JdqsRDKillBean> kill) {
        this.kill = kill;
    }

    public ArrayList<JdqsRDKillBean> getBeKilled() {
        return beKilled;
    }

    public void setBeKilled(ArrayList<JdqsRDKillBean> beKilled) {
        this.beKilled = beKilled;
    }

    public JdqsRDMyDataBean() {
    }


}
