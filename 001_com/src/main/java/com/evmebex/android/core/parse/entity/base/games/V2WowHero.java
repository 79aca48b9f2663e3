/*
 * Holds one character profile for a game account as a serializable value object extending
 * V2BaseHero: server, faction, race and class, talent images, level, raid progress, damage and
 * healing figures, achievements and per-section URLs. Every field is a plain property with a
 * getter and setter and no checks, so callers may store any value, including null strings. Numeric
 * fields start at -1 and text fields at "" so that an instance that was never filled can be told
 * apart from real data. BindGameWowCharacter.parse fills only the server, name, avatar, guild and
 * side, and leaves the rest at these defaults.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

/**
 * 世界魔兽用户
 */
public class V2WowHero extends V2BaseHero implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after the class changes;
     * altering it makes stored or transmitted objects unreadable.
     */
    private static final long serialVersionUID = -1102412060003092521L;

    /**
     * Stays -1 until set; BindGameWowCharacter.parse overwrites it through optInt, which yields 0,
     * not -1, when the key is missing or not a number.
     */
    private int worldRealm = -1; // hero_id：国服1  realm: tw tw_realm e co_realm jp ru us_realm kr中文国服
    private String realm = "";
    private String worldRealmName = "";
    private String guild_id = "" ;
    /**
     * Works like worldRealm: -1 means unset, but a parsed reply that lacks side leaves 0 here
     * through optInt.
     */
    private int side = -1; //	阵营 1联盟 0部落
    private String race_name = "";
    private String race_img = "";
    private String class_name = "";
    private String class_img = "";
    private String talent_main_img = "";
    private String talent_2nd_img = "";
    /**
     * -1 means no level was supplied; nothing here relates it to level_max, so callers must keep
     * any bounds themselves.
     */
    private int  level = -1;

    /**
     * Free text kept next to the numeric raid_now and raid_total pair; the three are set
     * independently and never cross-checked.
     */
    private String raid = ""; // "点亮进度";
    private int raid_now = -1;
    private int raid_total = -1;

    /**
     * Current and maximum values are stored separately, so dps may exceed dps_max if a caller sets
     * them that way; no setter enforces an order.
     */
    private int dps = -1; // DPS/每秒伤害	;
    private int hps = -1; // HPS/每秒治疗	;
    private int hps_max = -1;
    private int dps_max = -1;
    private int achv = -1; // "成就" ;
    private int achv_max = -1;

    private int level_max = -1; // "等级进度"

    /**
     * Link fields default to "" rather than null, so they can be concatenated or compared without
     * a null check until a setter stores null.
     */
    private String level_url = "";
    private String raid_url = "";
    private String dps_url = "";
    private String achv_url = "";

    /**
     * Getters return the stored references directly; for the String fields this cannot expose
     * mutable state because strings are immutable.
     */
    public int getAchv() {
        return achv;
    }

    public int getAchv_max() {
        return achv_max;
    }

    public String getAchv_url() {
        return achv_url;
    }

    public String getClass_img() {
        return class_img;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getDps() {
        return dps;
    }

    public int getDps_max() {
        return dps_max;
    }

    public String getDps_url() {
        return dps_url;
    }

    public String getGuild_id() {
        return guild_id;
    }

    public int getHps() {
        return hps;
    }

    public int getHps_max() {
        return hps_max;
    }

    public int getLevel() {
        return level;
    }

    public int getLevel_max() {
        return level_max;
    }

    public String getLevel_url() {
        return level_url;
    }

    public String getRace_img() {
        return race_img;
    }

    public String getRace_name() {
        return race_name;
    }

    public String getRaid() {
        return raid;
    }

    public int getRaid_now() {
        return raid_now;
    }

    public int getRaid_total() {
        return raid_total;
    }

    public String getRaid_url() {
        return raid_url;
    }

    public String getRealm() {
        return realm;
    }

    public int getSide() {
        return side;
    }

    public String getTalent_2nd_img() {
        return talent_2nd_img;
    }

    public String getTalent_main_img() {
        return talent_main_img;
    }

    public int getWorldRealm() {
        return worldRealm;
    }

    public String getWorldRealmName() {
        return worldRealmName;
    }

    public void setAchv(int achv) {
        this.achv = achv;
    }

    public void setAchv_max(int achv_max) {
        this.achv_max = achv_max;
    }

    public void setAchv_url(String achv_url) {
        this.achv_url = achv_url;
    }

    public void setClass_img(String class_img) {
        this.class_img = class_img;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setDps(int dps) {
        this.dps = dps;
    }

    public void setDps_max(int dps_max) {
        this.dps_max = dps_max;
    }

    public void setDps_url(String dps_url) {
        this.dps_url = dps_url;
    }

    public void setGuild_id(String guild_id) {
        this.guild_id = guild_id;
    }

    public void setHps(int hps) {
        this.hps = hps;
    }

    public void setHps_max(int hps_max) {
        this.hps_max = hps_max;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_max(int level_max) {
        this.level_max = level_max;
    }

    public void setLevel_url(String level_url) {
        this.level_url = level_url;
    }

    public void setRace_img(String race_img) {
        this.race_img = race_img;
    }

    public void setRace_name(String race_name) {
        this.race_name = race_name;
    }

    public void setRaid(String raid) {
        this.raid = raid;
    }

    public void setRaid_now(int raid_now) {
        this.raid_now = raid_now;
    }

    public void setRaid_total(int raid_total) {
        this.raid_total = raid_total;
    }

    public void setRaid_url(String raid_url) {
        this.raid_url = raid_url;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setTalent_2nd_img(String talent_2nd_img) {
        this.talent_2nd_img = talent_2nd_img;
    }

    public void setTalent_main_img(String talent_main_img) {
        this.talent_main_img = talent_main_img;
    }

    public void setWorldRealm(int worldRealm) {
        this.worldRealm = worldRealm;
    }

    public void setWorldRealmName(String worldRealmName) {
        this.worldRealmName = worldRealmName;
    }

    /**
     * Lists only the fields declared in this class, leaves out level_max and does not call
     * super.toString, so inherited values such as the hero id never appear; a new field must be
     * added here by hand.
     */
    @Override
    public String toString() {
        return "V2WowHero{" +
                "worldRealm=" + worldRealm +
                ", realm='" + realm + '\'' +
                ", worldRealmName='" + worldRealmName + '\'' +
                ", guild_id='" + guild_id + '\'' +
                ", side=" + side +
                ", race_name='" + race_name + '\'' +
                ", race_img='" + race_img + '\'' +
                ", class_name='" + class_name + '\'' +
                ", class_img='" + class_img + '\'' +
                ", talent_main_img='" + talent_main_img + '\'' +
                ", talent_2nd_img='" + talent_2nd_img + '\'' +
                ", level=" + level +
                ", raid='" + raid + '\'' +
                ", raid_now=" + raid_now +
                ", raid_total=" + raid_total +
                ", dps=" + dps +
                ", hps=" + hps +
                ", hps_max=" + hps_max +
                ", dps_max=" + dps_max +
                ", achv=" + achv +
                ", achv_max=" + achv_max +
                ", level_url='" + level_url + '\'' +
                ", raid_url='" + raid_url + '\'' +
                ", dps_url='" + dps_url + '\'' +
                ", achv_url='" + achv_url + '\'' +
                '}';
    }
}
