/*
 * Root of the LOL server tree: a Serializable list of LOLGameServer.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class LOLGameServerList implements Serializable {
	private static final long serialVersionUID = 8384495450019974049L;
	private ArrayList<LOLGameServer> data;

    {
        // The initializer block creates the list before the empty constructor runs, so a new
        // object returns an empty list from getData rather than null.
        data = new ArrayList<LOLGameServer>();
    }

	public LOLGameServerList() {
		super();

	}

	public ArrayList<LOLGameServer> getData() {
		return data;
	}



	public void setData(ArrayList<LOLGameServer> data) {
		this.data = data;
	}

}
