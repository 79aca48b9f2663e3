package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.V2GameInfoEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Game info returned to the client. Every field crosses process boundaries through the Parcel
 * methods below.
 */
public class V2GameInfoResult implements Parcelable, java.io.Serializable {
	private ArrayList<V2GameInfoEntityModel> gameinfo;
	private List<V2GameInfoEntityModel> steam_data;
	private V2GameInfoEntityModel steam_info;
	/**
	 * -1 is the default when no value was set, and it survives parcelling unchanged.
	 */
	private int max_bind = -1;
	private String right;
	private String wzry_type;
	private String event;
	/**
	 * Same -1 default as max_bind.
	 */
	private int max_actived = -1;
	private ArrayList<V2GameInfoEntity> gameInfos;
	private ArrayList<V2GameInfoEntity> user_like_game_list;

	public V2GameInfoResult() {

	}

	public int getMax_bind() {
		return max_bind;
	}

	public void setMax_bind(int max_bind) {
		this.max_bind = max_bind;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getWzry_type() {
		return wzry_type;
	}

	public void setWzry_type(String wzry_type) {
		this.wzry_type = wzry_type;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public int getMax_actived() {
		return max_actived;
	}

	public void setMax_actived(int max_actived) {
		this.max_actived = max_actived;
	}

	public ArrayList<V2GameInfoEntityModel> getGameinfo() {
		return gameinfo;
	}

	public void setGameinfo(ArrayList<V2GameInfoEntityModel> gameinfo) {
		this.gameinfo = gameinfo;
	}

	public V2GameInfoEntityModel getSteam_info() {
		return steam_info;
	}

	public void setSteam_info(V2GameInfoEntityModel steam_info) {
		this.steam_info = steam_info;
	}

	public List<V2GameInfoEntityModel> getSteam_data() {
		return steam_data;
	}

	public void setSteam_data(List<V2GameInfoEntityModel> steam_data) {
		this.steam_data = steam_data;
	}

	/**
	 * The roles as the older screens read them; an answer parsed straight into this class brings
	 * them as "gameinfo", and they are copied over the first time they are asked for.
	 */
	public ArrayList<V2GameInfoEntity> getGameInfos() {
		if (gameInfos == null && gameinfo != null) {
			gameInfos = new ArrayList<V2GameInfoEntity>(com.alibaba.fastjson.JSON.parseArray(
					com.alibaba.fastjson.JSON.toJSONString(gameinfo), V2GameInfoEntity.class));
		}
		return gameInfos;
	}

	public void setGameInfos(ArrayList<V2GameInfoEntity> gameInfos) {
		this.gameInfos = gameInfos;
	}

	public ArrayList<V2GameInfoEntity> getUser_like_game_list() {
		return user_like_game_list;
	}

	public void setUser_like_game_list(ArrayList<V2GameInfoEntity> user_like_game_list) {
		this.user_like_game_list = user_like_game_list;
	}

	/**
	 * Read order must match writeToParcel exactly: two lists, the steam_info parcelable, an int,
	 * three strings, an int, then the two serialized lists. Reordering either side shifts every later field. A null list written
	 * by writeTypedList reads back as null. steam_data comes back as an ArrayList, whatever List
	 * type was set.
	 */
	protected V2GameInfoResult(Parcel in) {
		gameinfo = in.createTypedArrayList(V2GameInfoEntityModel.CREATOR);
		steam_data = in.createTypedArrayList(V2GameInfoEntityModel.CREATOR);
		steam_info = in.readParcelable(V2GameInfoEntityModel.class.getClassLoader());
		max_bind = in.readInt();
		right = in.readString();
		wzry_type = in.readString();
		event = in.readString();
		max_actived = in.readInt();
		gameInfos = (ArrayList<V2GameInfoEntity>) in.readSerializable();
		user_like_game_list = (ArrayList<V2GameInfoEntity>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(gameinfo);
		dest.writeTypedList(steam_data);
		dest.writeParcelable(steam_info, flags);
		dest.writeInt(max_bind);
		dest.writeString(right);
		dest.writeString(wzry_type);
		dest.writeString(event);
		dest.writeInt(max_actived);
		dest.writeSerializable(gameInfos);
		dest.writeSerializable(user_like_game_list);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<V2GameInfoResult> CREATOR = new Creator<V2GameInfoResult>() {
		@Override
		public V2GameInfoResult createFromParcel(Parcel in) {
			return new V2GameInfoResult(in);
		}

		@Override
		public V2GameInfoResult[] newArray(int size) {
			return new V2GameInfoResult[size];
		}
	};
}
