/*
 * Serializable bean of guild game data with no logic of its own. It holds identity, realm and side
 * fields, and achievement and member counts with their maxima. It also holds two same-shaped
 * groups of raid fields, three lists of circle entries and an action. No field has an initializer,
 * so ints start at 0 and strings, lists and act start null. Callers must null-check them before
 * use.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagGuildGameInfo implements Serializable {

	private static final long serialVersionUID = -1678027067152140471L;
	/**
	 * The id is kept as a string and is null until set.
	 */
	private String guild_id;
    private String guild_name;
    /**
     * worldRealm is a number and worldRealm_name is text; the class does nothing to keep the two
     * consistent.
     */
    private int worldRealm;
    private String worldRealm_name;
    private String realm;
    /**
     * An unset side reads as 0, which cannot be told apart from a real 0.
     */
    private int side;
    /**
     * Each count has a paired maximum, but nothing checks that the count stays within it. Integer
     * division truncates, so 30 / 50 gives 0, and an unset maximum of 0 makes int division throw
     * ArithmeticException.
     */
    private int achievement_points;
    private int achievement_points_max;
    private int members_count;
    private int members_count_max;
    /**
     * Links are stored as plain strings with no validation.
     */
    private String achv_url;
    private String member_url;
    /**
     * raid_600 and raid_620 are two groups with the same shape: a text, a now/total pair of ints
     * and a URL. For example, now 5 with total 14 reads as 5 of 14, and both counts read 0 when
     * unset.
     */
    private String raid_600;
    private int raid_600_now;
    private int raid_600_total;
    private String raid_600_url;
    /**
     * Same layout as the raid_600 group, so another such group would need four more fields plus
     * their accessors.
     */
    private String raid_620;
    private int raid_620_now;
    private int raid_620_total;
    private String raid_620_url;
    /**
     * Three lists of circle entries, each null until set. Getters return the stored list itself,
     * so a caller's changes to it show up in this object.
     */
    private ArrayList<V2BaseCircleInfo> class_top_4;
    private ArrayList<V2BaseCircleInfo> position_top_4;
    private ArrayList<V2BaseCircleInfo> main_4;
    /**
     * The explicit null here matches the default of the other reference fields.
     */
    private V2BaseAction act = null;

    public int getAchievement_points() {
        return achievement_points;
    }

    public int getAchievement_points_max() {
        return achievement_points_max;
    }

    public String getAchv_url() {
        return achv_url;
    }

    public V2BaseAction getAct() {
        return act;
    }

    public ArrayList<V2BaseCircleInfo> getClass_top_4() {
        return class_top_4;
    }

    public String getGuild_id() {
        return guild_id;
    }

    public String getGuild_name() {
        return guild_name;
    }

    public ArrayList<V2BaseCircleInfo> getMain_4() {
        return main_4;
    }

    public String getMember_url() {
        return member_url;
    }

    public int getMembers_count() {
        return members_count;
    }

    public int getMembers_count_max() {
        return members_count_max;
    }

    public ArrayList<V2BaseCircleInfo> getPosition_top_4() {
        return position_top_4;
    }

    public String getRaid_600() {
        return raid_600;
    }

    public int getRaid_600_now() {
        return raid_600_now;
    }

    public int getRaid_600_total() {
        return raid_600_total;
    }

    public String getRaid_600_url() {
        return raid_600_url;
    }

    public String getRaid_620() {
        return raid_620;
    }

    public int getRaid_620_now() {
        return raid_620_now;
    }

    public int getRaid_620_total() {
        return raid_620_total;
    }

    public String getRaid_620_url() {
        return raid_620_url;
    }

    public String getRealm() {
        return realm;
    }

    public int getSide() {
        return side;
    }

    public int getWorldRealm() {
        return worldRealm;
    }

    public String getWorldRealm_name() {
        return worldRealm_name;
    }

    public void setAchievement_points(int achievement_points) {
        this.achievement_points = achievement_points;
    }

    public void setAchievement_points_max(int achievement_points_max) {
        this.achievement_points_max = achievement_points_max;
    }

    public void setAchv_url(String achv_url) {
        this.achv_url = achv_url;
    }

    public void setAct(V2BaseAction act) {
        this.act = act;
    }

    public void setClass_top_4(ArrayList<V2BaseCircleInfo> class_top_4) {
        this.class_top_4 = class_top_4;
    }

    public void setGuild_id(String guild_id) {
        this.guild_id = guild_id;
    }

    public void setGuild_name(String guild_name) {
        this.guild_name = guild_name;
    }

    public void setMain_4(ArrayList<V2BaseCircleInfo> main_4) {
        this.main_4 = main_4;
    }

    public void setMember_url(String member_url) {
        this.member_url = member_url;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public void setMembers_count_max(int members_count_max) {
        this.members_count_max = members_count_max;
    }

    public void setPosition_top_4(ArrayList<V2BaseCircleInfo> position_top_4) {
        this.position_top_4 = position_top_4;
    }

    public void setRaid_600(String raid_600) {
        this.raid_600 = raid_600;
    }

    public void setRaid_600_now(int raid_600_now) {
        this.raid_600_now = raid_600_now;
    }

    public void setRaid_600_total(int raid_600_total) {
        this.raid_600_total = raid_600_total;
    }

    public void setRaid_600_url(String raid_600_url) {
        this.raid_600_url = raid_600_url;
    }

    public void setRaid_620(String raid_620) {
        this.raid_620 = raid_620;
    }

    public void setRaid_620_now(int raid_620_now) {
        this.raid_620_now = raid_620_now;
    }

    public void setRaid_620_total(int raid_620_total) {
        this.raid_620_total = raid_620_total;
    }

    public void setRaid_620_url(String raid_620_url) {
        this.raid_620_url = raid_620_url;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setWorldRealm(int worldRealm) {
        this.worldRealm = worldRealm;
    }

    public void setWorldRealm_name(String worldRealm_name) {
        this.worldRealm_name = worldRealm_name;
    }
}
