/*
 * Serializable result holding an int type, value and tip strings, and a list of tag-and-category
 * entries, with a toString that prints all four.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupTagsResult implements Serializable{
	private static final long serialVersionUID = 5540938321675772544L;
	private int type;
	/**
	 * value and tip start as empty strings rather than null.
	 */
	private String value = "";
	private String tip = "";
	/**
	 * The list starts empty and getTags returns it directly, so adding to the returned list
	 * changes this result.
	 */
	private ArrayList<V2GroupTagAndCategory> tags = new ArrayList<V2GroupTagAndCategory>();

	
	public ArrayList<V2GroupTagAndCategory> getTags() {
		return tags;
	}
	public String getTip() {
		return tip;
	}
	public int getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
	
	public void setTags(ArrayList<V2GroupTagAndCategory> tags) {
		this.tags = tags;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "V2GroupTagsResult{" +
				"type=" + type +
				", value='" + value + '\'' +
				", tip='" + tip + '\'' +
				", tags=" + tags +
				'}';
	}
}
