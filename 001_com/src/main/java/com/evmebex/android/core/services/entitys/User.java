package com.evmebex.android.core.services.entitys;

import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.utils.UserInfoUtils;
import com.green.dao.DaoSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable user. gender starts at 1, and the String fields are null until set. Stored users
 * (the contact list) belong to the signed-in account: parentId is that account and compositeKeys
 * is "user_id_parentId". Their game icons are GameIconsString rows whose valid column holds
 * compositeKeys.
 */
public class User implements Serializable{

	private static final long serialVersionUID = -3807688602420057796L;

	/** Used to resolve the game icons of a stored user. */
	private transient DaoSession daoSession;
	
	private String user_id;
	
	private String username;
	
	private String gouhao;
	
	private String avatar;
	
	private int gender = 1;
	
	private String name_cn;
	
	private String update_time;

	private String mark_pic;

	private String compositeKeys;

	private String parentId;

	/**
	 * Both game lists start empty, so their getters return null only after a setter is given null.
	 */
	private List<GameIconsString> game_ids = new ArrayList<GameIconsString>();
	
	/**
	 * Nothing in this class keeps game_icons the same length as game_ids or lines them up by
	 * index.
	 */
	private ArrayList<String>  game_icons = new ArrayList<String>();

	public String getAvatar() {
		return avatar;
	}

	public ArrayList<String> getGame_icons() {
		return game_icons;
	}

	/**
	 * A user read from the database loads its icons on first access.
	 */
	public List<GameIconsString> getGame_ids() {
		if ((game_ids == null || game_ids.isEmpty()) && daoSession != null) {
			List<GameIconsString> icons = daoSession.getGameIconsStringDao()._queryUser_Game_ids(compositeKeys);
			synchronized (this) {
				if (game_ids == null || game_ids.isEmpty()) {
					game_ids = icons;
				}
			}
		}
		return game_ids;
	}

	public int getGender() {
		return gender;
	}

	public String getGouhao() {
		return gouhao;
	}

	public String getName_cn() {
		return name_cn;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}

	public void setGame_ids(List<GameIconsString> game_ids) {
		this.game_ids = game_ids;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGouhao(String gouhao) {
		this.gouhao = gouhao;
	}

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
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

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getMark_pic() {
		return mark_pic;
	}

	public void setMark_pic(String mark_pic) {
		this.mark_pic = mark_pic;
	}

	public String getCompositeKeys() {
		return compositeKeys;
	}

	public void setCompositeKeys(String compositeKeys) {
		this.compositeKeys = compositeKeys;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	
}
