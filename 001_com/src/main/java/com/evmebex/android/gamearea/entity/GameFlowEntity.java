package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameFlowEntity extends MixedFlowEntity implements Parcelable {

    private GameDetailInfo gameDetail;
    private ChildLabelInfo labelInfo;
    private String tag_type;

    /**
     * Sets the mixed_item_type field declared in a superclass; the three own fields stay null
     * until their setters are called.
     */
    public GameFlowEntity(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public GameDetailInfo getGameDetail() {
        return gameDetail;
    }

    public void setGameDetail(GameDetailInfo gameDetail) {
        this.gameDetail = gameDetail;
    }

    public ChildLabelInfo getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(ChildLabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public static final Creator<GameFlowEntity> CREATOR = new Creator<GameFlowEntity>() {
        @Override
        public GameFlowEntity createFromParcel(Parcel source) {
            return new GameFlowEntity(source);
        }

        @Override
        public GameFlowEntity[] newArray(int size) {
            return new GameFlowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must stay first. The Parcel constructor calls super(in) before reading
        // anything else, so the parent's values have to sit at the front of the stream.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.gameDetail, flags);
        dest.writeParcelable(this.labelInfo, flags);
        dest.writeString(this.tag_type);
    }

    protected GameFlowEntity(Parcel in) {
        super(in);
        // Both nested objects are read with their own class loaders, and a null written by
        // writeParcelable comes back as null.
        this.gameDetail = in.readParcelable(GameDetailInfo.class.getClassLoader());
        this.labelInfo = in.readParcelable(ChildLabelInfo.class.getClassLoader());
        this.tag_type = in.readString();
    }
}
