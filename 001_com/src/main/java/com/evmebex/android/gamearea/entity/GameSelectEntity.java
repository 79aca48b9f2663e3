/*
 * Holds one selectable game (id, name, icon and background) and carries it between Android
 * components as a Parcelable. Identity for equals and hashCode comes from the game id alone, so
 * two instances with the same id but different names or icons count as the same game.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameSelectEntity implements Parcelable {
	private String game_id;
	private String game_name;
	private String game_icon;
	private String game_bg;

	public String getGame_icon() {
		return game_icon;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_bg() {
		return game_bg;
	}

	public void setGame_bg(String game_bg) {
		this.game_bg = game_bg;
	}

	public GameSelectEntity() {

	}

	/**
	 * Leaves game_bg null; only id, name and icon are set.
	 */
	public GameSelectEntity(String gameId, String gameName, String gameIcon) {
		this.game_icon = gameIcon;
		this.game_id = gameId;
		this.game_name = gameName;
	}

	@Override
	public boolean equals(Object o) {
		// A non-null object of the same type matches when both ids are null or the ids are equal
		// strings. A null argument or another type gives false.
		boolean isEQ = false;
		if (o != null) {
			if (this == o) {
				isEQ = true;
			} else {
				if (o instanceof GameSelectEntity) {
					GameSelectEntity instance = (GameSelectEntity) o;
					if (this.getGame_id() != null) {
						isEQ = this.getGame_id().equals(instance.getGame_id());
					} else {
						if (instance.getGame_id() != null) {
							isEQ = false;
						} else {
							isEQ = true;
						}
					}
				}
			}
		}

		return isEQ;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which keeps this consistent with equals treating two null ids as
		// equal.
		return this.getGame_id() != null ? this.getGame_id().hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor; reordering
		// either side shifts values into the wrong fields.
		dest.writeString(this.game_id);
		dest.writeString(this.game_name);
		dest.writeString(this.game_icon);
		dest.writeString(this.game_bg);
	}

	protected GameSelectEntity(Parcel in) {
		this.game_id = in.readString();
		this.game_name = in.readString();
		this.game_icon = in.readString();
		this.game_bg = in.readString();
	}

	/**
	 * The Parcelable creator rebuilds an entity through the protected Parcel constructor.
	 */
	public static final Creator<GameSelectEntity> CREATOR = new Creator<GameSelectEntity>() {
		@Override
		public GameSelectEntity createFromParcel(Parcel source) {
			return new GameSelectEntity(source);
		}

		@Override
		public GameSelectEntity[] newArray(int size) {
			return new GameSelectEntity[size];
		}
	};
}
