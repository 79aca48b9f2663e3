package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The six icon sections of the /cache/syncIcon reply (and of the all_icon entry of the system
 * config). A section is null when the server left it out.
 */
public class GameIconInfoEntity implements Parcelable {

    private GameIconProfileQueryEntity profile_query;
    private GameIconProfileBindListEntity profile_bindlist;
    private GameIconGroupThemeEntity group_userTheme;
    private GameIconActivityEntity activity_games;
    private GameIconCheckUpdateEntity five_checkUpdate;
    private GameIconFriendListEntity friend_list;

    public GameIconInfoEntity() {
    }

    public GameIconProfileQueryEntity getProfile_query() {
        return profile_query;
    }

    public void setProfile_query(GameIconProfileQueryEntity profile_query) {
        this.profile_query = profile_query;
    }

    public GameIconProfileBindListEntity getProfile_bindlist() {
        return profile_bindlist;
    }

    public void setProfile_bindlist(GameIconProfileBindListEntity profile_bindlist) {
        this.profile_bindlist = profile_bindlist;
    }

    public GameIconGroupThemeEntity getGroup_userTheme() {
        return group_userTheme;
    }

    public void setGroup_userTheme(GameIconGroupThemeEntity group_userTheme) {
        this.group_userTheme = group_userTheme;
    }

    public GameIconActivityEntity getActivity_games() {
        return activity_games;
    }

    public void setActivity_games(GameIconActivityEntity activity_games) {
        this.activity_games = activity_games;
    }

    public GameIconCheckUpdateEntity getFive_checkUpdate() {
        return five_checkUpdate;
    }

    public void setFive_checkUpdate(GameIconCheckUpdateEntity five_checkUpdate) {
        this.five_checkUpdate = five_checkUpdate;
    }

    public GameIconFriendListEntity getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(GameIconFriendListEntity friend_list) {
        this.friend_list = friend_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.profile_query, flags);
        dest.writeParcelable(this.profile_bindlist, flags);
        dest.writeParcelable(this.group_userTheme, flags);
        dest.writeParcelable(this.activity_games, flags);
        dest.writeParcelable(this.five_checkUpdate, flags);
        dest.writeParcelable(this.friend_list, flags);
    }

    protected GameIconInfoEntity(Parcel in) {
        this.profile_query = in.readParcelable(GameIconProfileQueryEntity.class.getClassLoader());
        this.profile_bindlist = in.readParcelable(GameIconProfileBindListEntity.class.getClassLoader());
        this.group_userTheme = in.readParcelable(GameIconGroupThemeEntity.class.getClassLoader());
        this.activity_games = in.readParcelable(GameIconActivityEntity.class.getClassLoader());
        this.five_checkUpdate = in.readParcelable(GameIconCheckUpdateEntity.class.getClassLoader());
        this.friend_list = in.readParcelable(GameIconFriendListEntity.class.getClassLoader());
    }

    public static final Creator<GameIconInfoEntity> CREATOR = new Creator<GameIconInfoEntity>() {
        @Override
        public GameIconInfoEntity createFromParcel(Parcel source) {
            return new GameIconInfoEntity(source);
        }

        @Override
        public GameIconInfoEntity[] newArray(int size) {
            return new GameIconInfoEntity[size];
        }
    };
}
