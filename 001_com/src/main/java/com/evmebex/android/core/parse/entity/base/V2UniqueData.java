/*
 * Serializable titled list of V2UniqueInfoAndMatchInfo items; toString prints each item through
 * that item's own toString.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2UniqueData implements Serializable{

	private static final long serialVersionUID = 8862372087519902715L;
	private String title;
	/**
	 * Neither title nor items has an initializer, so both stay null until their setters run, and
	 * getItems can return null.
	 */
	private ArrayList<V2UniqueInfoAndMatchInfo> items;
	
	public ArrayList<V2UniqueInfoAndMatchInfo> getItems() {
		return items;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setItems(ArrayList<V2UniqueInfoAndMatchInfo> items) {
		this.items = items;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "V2UniqueData{" +
				"title='" + title + '\'' +
				", items=" + items +
				'}';
	}
}
