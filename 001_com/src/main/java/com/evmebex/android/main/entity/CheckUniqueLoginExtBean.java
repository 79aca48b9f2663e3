/*
 * Parcelable result of a login check, holding a login type, a "first" string, a token, a
 * UserInfoBean and a list of GameEntity, each with a getter and setter. writeToParcel and the
 * Parcel constructor share one sequence in which the game list comes before the user info, unlike
 * the declaration order. A field added later must go into the same position in both methods.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.greendao.model.UserInfoBean;

import java.util.ArrayList;

public class CheckUniqueLoginExtBean implements Parcelable {
    private String login_type;
    private String first;
    private String token;
    private UserInfoBean userinfo;

    public CheckUniqueLoginExtBean() {
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }


    public ArrayList<GameEntity> getUser_game_history() {
        return user_game_history;
    }

    public void setUser_game_history(ArrayList<GameEntity> user_game_history) {
        this.user_game_history = user_game_history;
    }

    private ArrayList<GameEntity> user_game_history;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.login_type);
        dest.writeString(this.first);
        dest.writeString(this.token);
        // The game list is written before userinfo; the constructor reads it at the same point.
        dest.writeTypedList(this.user_game_history);
        // The caller's flags are passed on to the nested user info.
        dest.writeParcelable(this.userinfo, flags);
    }

    protected CheckUniqueLoginExtBean(Parcel in) {
        this.login_type = in.readString();
        this.first = in.readString();
        this.token = in.readString();
        // GameEntity.CREATOR rebuilds each element; a null list written by writeTypedList comes
        // back as null.
        this.user_game_history = in.createTypedArrayList(GameEntity.CREATOR);
        // The UserInfoBean class loader is used to resolve the nested parcelable's class when
        // reading.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<CheckUniqueLoginExtBean> CREATOR = new Creator<CheckUniqueLoginExtBean>() {
        @Override
        public CheckUniqueLoginExtBean createFromParcel(Parcel source) {
            return new CheckUniqueLoginExtBean(source);
        }

        @Override
        public CheckUniqueLoginExtBean[] newArray(int size) {
            return new CheckUniqueLoginExtBean[size];
        }
    };
}
