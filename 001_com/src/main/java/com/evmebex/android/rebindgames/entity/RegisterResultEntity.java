package com.evmebex.android.rebindgames.entity;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.gamearea.entity.GameEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of a registration by code (/loyouser/registerValidateCode): the new account's login
 * data, its user info and its game history.
 */
public class RegisterResultEntity implements Serializable {

    private String token;
    private String password;
    private String access_token;
    private V2UserInfo userinfo;
    private ArrayList<GameEntity> user_game_history;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public ArrayList<GameEntity> getUser_game_history() {
        return user_game_history;
    }

    public void setUser_game_history(ArrayList<GameEntity> user_game_history) {
        this.user_game_history = user_game_history;
    }
}
