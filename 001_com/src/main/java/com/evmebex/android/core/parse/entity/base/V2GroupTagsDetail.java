/*
 * Serializable grouping of one category with a list of tag-and-category entries and a list of user
 * tag strings.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupTagsDetail implements Serializable{
	private static final long serialVersionUID = 5984119964337783907L;
	
	private V2GroupTagAndCategory category;
	/**
	 * Both lists start empty, so their getters return a non-null list until a setter replaces it.
	 * The getters return the live list, so a caller's changes alter this object.
	 */
	private ArrayList<V2GroupTagAndCategory> tags = new ArrayList<V2GroupTagAndCategory>();
	private ArrayList<String> user_tags = new ArrayList<String>();
	
	public V2GroupTagAndCategory getCategory() {
		return category;
	}
	public ArrayList<V2GroupTagAndCategory> getTags() {
		return tags;
	}
	
	public ArrayList<String> getUser_tags() {
		return user_tags;
	}
	
	public void setCategory(V2GroupTagAndCategory category) {
		this.category = category;
	}
	public void setTags(ArrayList<V2GroupTagAndCategory> tags) {
		this.tags = tags;
	}
	public void setUser_tags(ArrayList<String> user_tags) {
		this.user_tags = user_tags;
	}

	@Override
	public String toString() {
		return "V2GroupTagsDetail{" +
				"category=" + category +
				", tags=" + tags +
				", user_tags=" + user_tags +
				'}';
	}
}
