/*
 * Holds a full record response: the chosen mode, the mode tabs, the record data, a game config and
 * share details, as in the JSON sample below. writeToParcel and the Parcel constructor move these
 * five values in the same order, with the tabs as a typed list and the other objects as nested
 * Parcelables. CREATOR rebuilds an instance through the constructor.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.List;

public class JdqsRDBean implements Parcelable {
    /*
    "mode": "solo",
  "tabs": [
    {
      "key": "solo",
      "value": "单排"
    },
    {
      "key": "duo",
      "value": "双排"
    }
  ],
  "data": xxx,
  "share": xxx
     */
    private String mode;
    /**
     * Each tab pairs a mode key such as "solo" with its display name such as "单排", and mode holds
     * the key of the selected tab.
     */
    private List<JdqsKeyValueBean> tabs;
    private JdqsRDDataBean data;
    private GameConfig gameConfig;
    /**
     * Share is public and also has a getter and setter, so it can be read or assigned either way.
     */
    public JdqsShareBean share;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<JdqsKeyValueBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<JdqsKeyValueBean> tabs) {
        this.tabs = tabs;
    }

    public JdqsRDDataBean getData() {
        return data;
    }

    public void setData(JdqsRDDataBean data) {
        this.data = data;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public JdqsShareBean getShare() {
        return share;
    }

    public void setShare(JdqsShareBean share) {
        this.share = share;
    }

    public JdqsRDBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mode);
        // writeTypedList stores no class name per element, so every element must be a
        // JdqsKeyValueBean to match the CREATOR used when reading; a null list is written as a
        // marker and read back as null.
        dest.writeTypedList(this.tabs);
        // The nested objects are written with a fixed flag of 0 rather than the flags passed in.
        dest.writeParcelable(this.data, 0);
        dest.writeParcelable(this.gameConfig, 0);
        dest.writeParcelable(this.share, 0);
    }

    protected JdqsRDBean(Parcel in) {
        this.mode = in.readString();
        // createTypedArrayList builds a new list with JdqsKeyValueBean.CREATOR, matching the
        // writeTypedList call above.
        this.tabs = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        this.data = in.readParcelable(JdqsRDDataBean.class.getClassLoader());
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
        this.share = in.readParcelable(JdqsShareBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsRDBean> CREATOR = new Parcelable.Creator<JdqsRDBean>() {
        @Override
        public JdqsRDBean createFromParcel(Parcel source) {
            return new JdqsRDBean(source);
        }

        @Override
        public JdqsRDBean[] newArray(int size) {
            return new JdqsRDBean[size];
        }
    };
}
