/*
 * Holds a titled kill board: a name plus a list of key/value entries, as in the JSON sample above.
 * It goes through a Parcel as the name string followed by a typed list, and the Parcel constructor
 * reads them back in that order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 "killBoard": {
 "name": "累计击败",
 "list": [
 {
 "key": "",
 "value": "1249"
 },
 {
 "key": "",
 "value": "数据存疑"
 },
 {
 "key": "",
 "value": "96"
 },
 {
 "key": "",
 "value": "7"
 },
 {
 "key": "",
 "value": "17"
 }
 ]
 */
public class JdqsRDKillBean implements Parcelable {

    private String name;
    /**
     * In the sample every key is empty and values can be text, such as "数据存疑", instead of numbers,
     * so readers must not assume a value parses as a number.
     */
    private ArrayList<JdqsKeyValueBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsKeyValueBean> list) {
        this.list = list;
    }

    public JdqsRDKillBean() {
    }

    protected JdqsRDKillBean(Parcel in) {
        this.name = in.readString();
        // createTypedArrayList builds a new list with JdqsKeyValueBean.CREATOR and gives null if a
        // null list was written.
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
    }

    public static final Creator<JdqsRDKillBean> CREATOR = new Creator<JdqsRDKillBean>() {
        @Override
        public JdqsRDKillBean createFromParcel(Parcel source) {
            return new JdqsRDKillBean(source);
        }

        @Override
        public JdqsRDKillBean[] newArray(int size) {
            return new JdqsRDKillBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList stores no class name per element, so every element must be a
        // JdqsKeyValueBean for the read above to work.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
