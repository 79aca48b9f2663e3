/*
 * Root of the WoW server tree: a Serializable list of WowGameServer that its initializer block
 * creates empty, so getData is non-null unless setData is given null.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class WowGameServerList implements Serializable {
	private static final long serialVersionUID = -267191228024553092L;
	private ArrayList<WowGameServer> data;

	{
		data = new ArrayList<WowGameServer>();
	}

	public ArrayList<WowGameServer> getData() {
		return data;
	}

	public void setData(ArrayList<WowGameServer> data) {
		this.data = data;
	}

}
