/*
 * Extends V2BaseHero with a hero detail string that starts empty and an int profile that starts at
 * 0. toString comes from the base class, so these two fields do not appear in it.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2Dota2Hero extends V2BaseHero implements Serializable{

	private static final long serialVersionUID = -3219792825715261862L;
	private String heroDetail = "";
	private int profile = 0;
	public String getHeroDetail() {
		return heroDetail;
	}
	public int getProfile() {
		return profile;
	}
	public void setHeroDetail(String heroDetail) {
		this.heroDetail = heroDetail;
	}
	public void setProfile(int profile) {
		this.profile = profile;
	}
}
