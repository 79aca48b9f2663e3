/*
 * Serializable id and name pair for a guild. Both strings start empty, so unset values read as ""
 * and print that way in toString unless a setter stored null.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2BaseGuild implements Serializable{

	private static final long serialVersionUID = 192128559837317035L;

	private String guild_id = "";
	private String guild_name = "";
	public String getGuild_id() {
		return guild_id;
	}
	public String getGuild_name() {
		return guild_name;
	}
	public void setGuild_id(String guild_id) {
		this.guild_id = guild_id;
	}
	public void setGuild_name(String guild_name) {
		this.guild_name = guild_name;
	}
	@Override
	public String toString() {
		return "V2BaseGuild{" +
				"guild_id='" + guild_id + '\'' +
				", guild_name='" + guild_name + '\'' +
				'}';
	}
}
