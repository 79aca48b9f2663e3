/*
 * Serializable result that pairs a count with a list of TagMatchTopicEntity items and a list of
 * User entries.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class TagMatchEntity implements Serializable {

	private static final long serialVersionUID = -8044899483881396439L;
	/**
	 * Held as a String that starts empty, and never checked against the list sizes.
	 */
	private String count = "";
	/**
	 * Both lists start empty, so the getters return non-null unless a setter passes null.
	 */
	private ArrayList<TagMatchTopicEntity> items = new ArrayList<TagMatchTopicEntity>();
	private ArrayList<User> users = new ArrayList<User>();

	public String getCount() {
		return count;
	}

	public ArrayList<TagMatchTopicEntity> getItems() {
		return items;
	}

	public ArrayList<User> getUsers() {
		return users;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setItems(ArrayList<TagMatchTopicEntity> items) {
		this.items = items;
	}

	public void setUsers(ArrayList<User> users) {
		this.users = users;
	}
	
}
