/*
 * One named LOL server region with a world realm and a list of alias groups. LOLGameServerList
 * holds these regions, and each group holds GameServerInfo entries.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class LOLGameServer implements Serializable {
	private static final long serialVersionUID = 6854398935182851704L;
	private String name;
	private int world_realm;
	private ArrayList<LOLAliasServerEntity> data;

	/**
	 * The defaults are an empty name, a world realm of -1 and an empty group list, the same
	 * defaults GameServerInfo uses for its realm fields.
	 */
	public LOLGameServer() {
		super();
		name = "";
		world_realm = -1;
		data = new ArrayList<LOLAliasServerEntity>();
	}

	public ArrayList<LOLAliasServerEntity> getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public int getWorld_realm() {
		return world_realm;
	}

	public void setData(ArrayList<LOLAliasServerEntity> data) {
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWorld_realm(int world_realm) {
		this.world_realm = world_realm;
	}

}
