/*
 * Groups GameServerInfo entries under a title and forms the middle level of the LOL server tree,
 * since LOLGameServer holds a list of these groups.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class LOLAliasServerEntity implements Serializable {
	private static final long serialVersionUID = 4882046613137501017L;
	private String title;
	private ArrayList<GameServerInfo> data;

	/**
	 * Starts with an empty title and an empty list, so callers can add entries without a null
	 * check.
	 */
	public LOLAliasServerEntity() {
		super();
		title = "";
		data = new ArrayList<GameServerInfo>();
	}

	public ArrayList<GameServerInfo> getData() {
		return data;
	}

	public String getTitle() {
		return title;
	}

	public void setData(ArrayList<GameServerInfo> data) {
		this.data = data;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
