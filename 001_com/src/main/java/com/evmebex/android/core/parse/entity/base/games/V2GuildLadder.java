/*
 * Serializable record of a raid, a side and a guild name; all three are strings that stay null
 * until set, and the trailing comments show sample raid and side values.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2GuildLadder  implements Serializable{
	private static final long serialVersionUID = 4959142764413247520L;
	private String raid;//": "统治之岛",
	private String side;//": "联盟",
	private String guildName;

	public String getGuildName() {
		return guildName;
	}

	public String getRaid() {
		return raid;
	}

	public String getSide() {
		return side;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public void setRaid(String raid) {
		this.raid = raid;
	}

	public void setSide(String side) {
		this.side = side;
	}


}
