/*
 * Describes one game server by name, Chinese name, alias, realm and world realm, and is
 * Serializable so it can be passed or stored whole. LOLAliasServerEntity and WowGameServer each
 * hold lists of it.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class GameServerInfo implements Serializable {
    private static final long serialVersionUID = 5835255537961488334L;
    private String name;

    public String getName() {
        return name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public int getRealm() {
        return realm;
    }

    public int getWorld_realm() {
        return world_realm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setRealm(int realm) {
        this.realm = realm;
    }

    public void setWorld_realm(int world_realm) {
        this.world_realm = world_realm;
    }

    private String name_cn;
    private int realm;
    private int world_realm;
	private String alias;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

    {
        // The initializer runs before any constructor body, so a new object reports empty strings
        // and realms of -1, not null or 0, until a setter is called.
        this.name = "";
        this.name_cn = "";
        this.realm = -1;
        this.world_realm = -1;
		this.alias = "";
    }
}
