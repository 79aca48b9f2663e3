package com.evmebex.android.greendao.model;

import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.android.utils.UserInfoUtils;
import com.green.dao.DaoSession;

import java.util.List;

/**
 * A blacklisted user of the signed-in account. parentId is the signed-in user and compositeKeys
 * is "blockedId_parentId", so each account keeps its own blacklist. The game icons are
 * StringBlackUserGameIcon rows whose valid column holds compositeKeys.
 */
public class UserBlankModel {

    private String compositeKeys;
    private String user_id;
    private String username;
    private String avatar;
    private String gouhao;
    private int gender;
    private String update_time;
    private String parentId;
    private List<StringBlackUserGameIcon> game_ids;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public UserBlankModel() {
    }

    public String getCompositeKeys() {
        return compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Also sets parentId to the signed-in user and rebuilds compositeKeys as "user_id_parentId".
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
        this.parentId = UserInfoUtils.getUserId();
        this.compositeKeys = user_id + "_" + parentId;
    }

    /**
     * For ids that the server sends as numbers.
     */
    public void setUser_id(long user_id) {
        setUser_id(String.valueOf(user_id));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * A stored row loads its icons on first access. A row that was never stored and has no list
     * returns null.
     */
    public List<StringBlackUserGameIcon> getGame_ids() {
        if (game_ids == null && daoSession != null) {
            List<StringBlackUserGameIcon> icons = daoSession.getStringBlackUserGameIconDao()._queryUserBlankModel_Game_ids(compositeKeys);
            synchronized (this) {
                if (game_ids == null) {
                    game_ids = icons;
                }
            }
        }
        return game_ids;
    }

    public void setGame_ids(List<StringBlackUserGameIcon> game_ids) {
        this.game_ids = game_ids;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
