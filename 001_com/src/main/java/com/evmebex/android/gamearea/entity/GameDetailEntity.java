package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameDetailEntity implements Parcelable {

    private List<GameFeedEntity> list;
    private List<MenuEntity> menu;
    private GameDetailInfo detail;
    private List<GameScoreEntity> survey;

    public List<GameFeedEntity> getList() {
        return list;
    }

    public void setList(List<GameFeedEntity> list) {
        this.list = list;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public GameDetailInfo getDetail() {
        return detail;
    }

    public void setDetail(GameDetailInfo detail) {
        this.detail = detail;
    }

    public List<GameScoreEntity> getSurvey() {
        return survey;
    }

    public void setSurvey(List<GameScoreEntity> survey) {
        this.survey = survey;
    }

    public GameDetailEntity() {
    }

    public static final Creator<GameDetailEntity> CREATOR = new Creator<GameDetailEntity>() {
        @Override
        public GameDetailEntity createFromParcel(Parcel source) {
            return new GameDetailEntity(source);
        }

        @Override
        public GameDetailEntity[] newArray(int size) {
            return new GameDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list writes its size, or -1 for null, followed by each element's own
        // writeToParcel output. A null list therefore reads back as null, not as an empty list.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.menu);
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.survey);
    }

    protected GameDetailEntity(Parcel in) {
        this.list = in.createTypedArrayList(GameFeedEntity.CREATOR);
        this.menu = in.createTypedArrayList(MenuEntity.CREATOR);
        // The GameDetailInfo class loader lets the nested object's stored class name be resolved;
        // a null detail reads back as null.
        this.detail = in.readParcelable(GameDetailInfo.class.getClassLoader());
        this.survey = in.createTypedArrayList(GameScoreEntity.CREATOR);
    }
}
