/*
 * Serializable aggregate of per-game figures: four V2ShowDataObject blocks, two top-4 lists of
 * V2BaseCircleInfo, a guild ladder list, and V2FullLevel and V2TodayAh values. It only stores and
 * returns references and sets no defaults, so every getter returns null until its setter runs.
 * Lists are returned as stored, not copied.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagServerGameInfo implements Serializable{
	private static final long serialVersionUID = -2516202409883993060L;
	private V2ShowDataObject active_people;
	private V2ShowDataObject all_people;
	private V2ShowDataObject full_level_people;
    private V2ShowDataObject guild_people;
    /**
     * Unlike V2BaseHero.main_4, these lists have no default, so callers must check for null before
     * iterating.
     */
    private ArrayList<V2BaseCircleInfo> class_top_4;
    private ArrayList<V2BaseCircleInfo> race_top_4;
    private ArrayList<V2GuildLadder> guild_ladder;
    private V2FullLevel full_level;
    private V2TodayAh today_ah;

    

	public V2ShowDataObject getActive_people() {
		return active_people;
	}
	public V2ShowDataObject getAll_people() {
		return all_people;
	}
	public ArrayList<V2BaseCircleInfo> getClass_top_4() {
		return class_top_4;
	}
	public V2FullLevel getFull_level() {
		return full_level;
	}
	public V2ShowDataObject getFull_level_people() {
		return full_level_people;
	}
	public ArrayList<V2GuildLadder> getGuild_ladder() {
		return guild_ladder;
	}
	public V2ShowDataObject getGuild_people() {
		return guild_people;
	}
	public ArrayList<V2BaseCircleInfo> getRace_top_4() {
		return race_top_4;
	}
	public V2TodayAh getToday_ah() {
		return today_ah;
	}
	public void setActive_people(V2ShowDataObject active_people) {
		this.active_people = active_people;
	}
	public void setAll_people(V2ShowDataObject all_people) {
		this.all_people = all_people;
	}
	public void setClass_top_4(ArrayList<V2BaseCircleInfo> class_top_4) {
		this.class_top_4 = class_top_4;
	}
	public void setFull_level(V2FullLevel full_level) {
		this.full_level = full_level;
	}
	public void setFull_level_people(V2ShowDataObject full_level_people) {
		this.full_level_people = full_level_people;
	}
	public void setGuild_ladder(ArrayList<V2GuildLadder> guild_ladder) {
		this.guild_ladder = guild_ladder;
	}
	public void setGuild_people(V2ShowDataObject guild_people) {
		this.guild_people = guild_people;
	}
	public void setRace_top_4(ArrayList<V2BaseCircleInfo> race_top_4) {
		this.race_top_4 = race_top_4;
	}
	public void setToday_ah(V2TodayAh today_ah) {
		this.today_ah = today_ah;
	}
}
