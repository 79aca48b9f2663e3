package com.evmebex.android.relogins.entity;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.gamearea.entity.GameEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result of the /loyouser phone checks and logins: the login data (token, password, access token,
 * user info and game history) and, for the account checks, use_type with the accounts it found.
 */
public class ValidatePasswordResultEntity implements Serializable {

    private String token;
    private String password;
    private String access_token;
    private V2UserInfo userinfo;
    private ArrayList<GameEntity> user_game_history;
    private String use_type;
    private String bind_user_id;
    private String bind_user_username;
    private String bind_user_unique_phone;
    private String register_user_username;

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

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getBind_user_id() {
        return bind_user_id;
    }

    public void setBind_user_id(String bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public String getBind_user_username() {
        return bind_user_username;
    }

    public void setBind_user_username(String bind_user_username) {
        this.bind_user_username = bind_user_username;
    }

    public String getBind_user_unique_phone() {
        return bind_user_unique_phone;
    }

    public void setBind_user_unique_phone(String bind_user_unique_phone) {
        this.bind_user_unique_phone = bind_user_unique_phone;
    }

    public String getRegister_user_username() {
        return register_user_username;
    }

    public void setRegister_user_username(String register_user_username) {
        this.register_user_username = register_user_username;
    }
}
