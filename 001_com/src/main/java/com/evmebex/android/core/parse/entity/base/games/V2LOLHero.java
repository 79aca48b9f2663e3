/*
 * Extends V2BaseHero with a hero detail, an int profile and a server string; the strings start
 * empty and profile starts at 0. toString is the base one, so none of these three fields appear in
 * it.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2LOLHero extends V2BaseHero implements Serializable{

	private static final long serialVersionUID = -3219792825715261862L;
	private String heroDetail = "";
	private int profile = 0;
	private String server = "";
	public String getHeroDetail() {
		return heroDetail;
	}
	public int getProfile() {
		return profile;
	}

	public String getServer() {
		return server;
	}
	public void setHeroDetail(String heroDetail) {
		this.heroDetail = heroDetail;
	}
	public void setProfile(int profile) {
		this.profile = profile;
	}
	public void setServer(String server) {
		this.server = server;
	}
}
