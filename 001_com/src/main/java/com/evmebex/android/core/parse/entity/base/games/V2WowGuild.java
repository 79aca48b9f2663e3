/*
 * Serializable guild record extending V2BaseGuild with realm, side, raid progress, rank, update
 * time, level and a public announcement. Numeric fields default to -1 and strings to empty, so -1
 * marks a value that was never set. raid_percent and public_info start null instead. toString
 * lists only the fields declared here, not those of V2BaseGuild.
 */
package com.evmebex.android.core.parse.entity.base.games;

import com.evmebex.android.core.parse.entity.base.V2PublicAnno;

import java.io.Serializable;

public class V2WowGuild extends V2BaseGuild implements Serializable {

	private static final long serialVersionUID = -1767597622117126300L;
	/**
	 * -1 rather than Java's 0 default, so an unset worldRealm or side can be told apart from a
	 * real 0.
	 */
	private int worldRealm = -1;
    private String realm = "";
    private int side = -1;
    /**
     * raid is text, while raid_up and raid_down are ints that also start at -1.
     */
    private String raid = "";
    private int raid_up = -1;
    private int raid_down = -1;
    private String raid_realm_rank = "";
    private String update_time = "";
    // 进度百分比
    private String raid_percent = null;

    /**
     * level is kept as a string that defaults to empty, not as a number.
     */
    private String level = "";
    /**
     * Nested announcement, null when absent. toString prints it through V2PublicAnno's own
     * toString, or as null.
     */
    private V2PublicAnno public_info = null;

    public String getLevel() {
        return level;
    }

    public V2PublicAnno getPublic_info() {
        return public_info;
    }

    public String getRaid() {
        return raid;
    }

    public int getRaid_down() {
        return raid_down;
    }

    public String getRaid_percent() {
        return raid_percent;
    }

    public String getRaid_realm_rank() {
        return raid_realm_rank;
    }

    public int getRaid_up() {
        return raid_up;
    }

    public String getRealm() {
        return realm;
    }

    public int getSide() {
        return side;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getWorldRealm() {
        return worldRealm;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPublic_info(V2PublicAnno public_info) {
        this.public_info = public_info;
    }

    public void setRaid(String raid) {
        this.raid = raid;
    }

    public void setRaid_down(int raid_down) {
        this.raid_down = raid_down;
    }

    public void setRaid_percent(String raid_percent) {
        this.raid_percent = raid_percent;
    }

    public void setRaid_realm_rank(String raid_realm_rank) {
        this.raid_realm_rank = raid_realm_rank;
    }

    public void setRaid_up(int raid_up) {
        this.raid_up = raid_up;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWorldRealm(int worldRealm) {
        this.worldRealm = worldRealm;
    }

    /**
     * Prints raid_percent last, after public_info, rather than in declaration order; an unset
     * value shows as 'null'.
     */
    @Override
    public String toString() {
        return "V2WowGuild{" +
                "worldRealm=" + worldRealm +
                ", realm='" + realm + '\'' +
                ", side=" + side +
                ", raid='" + raid + '\'' +
                ", raid_up=" + raid_up +
                ", raid_down=" + raid_down +
                ", raid_realm_rank='" + raid_realm_rank + '\'' +
                ", update_time='" + update_time + '\'' +
                ", level='" + level + '\'' +
                ", public_info=" + public_info +
                ", raid_percent='" + raid_percent + '\'' +
                '}';
    }
}
