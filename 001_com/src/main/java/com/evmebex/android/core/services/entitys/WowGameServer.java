/*
 * One named WoW server group with a world realm and a flat list of GameServerInfo. Unlike the LOL
 * tree, it has no alias-group level between the group and its servers.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class WowGameServer implements Serializable {
	private static final long serialVersionUID = -7710742231566107191L;
	private String name;
	private int world_realm;
	private ArrayList<GameServerInfo> data;

	{
		// The defaults are set in an initializer, so they hold for whichever constructor is used:
		// an empty name, a world realm of -1 and an empty list.
		name = "";
		world_realm = -1;
		data = new ArrayList<GameServerInfo>();
	}

	public WowGameServer() {
		super();

	}

	public ArrayList<GameServerInfo> getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public int getWorld_realm() {
		return world_realm;
	}

	public void setData(ArrayList<GameServerInfo> data) {
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWorld_realm(int world_realm) {
		this.world_realm = world_realm;
	}

}
