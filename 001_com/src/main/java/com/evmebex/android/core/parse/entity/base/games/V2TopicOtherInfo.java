/*
 * Holds a topic id and title plus item_type and item_h5 as a serializable bean with plain
 * accessors.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2TopicOtherInfo implements Serializable {

	private static final long serialVersionUID = -627607281481201183L;
	
	/**
	 * Unlike the other beans here, these String fields have no initializer, so they read as null,
	 * and item_type reads as 0, until a setter runs.
	 */
	private String topic_id;
	private String topic_title;
	private int item_type;
	private String item_h5;
	
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTopic_title() {
		return topic_title;
	}
	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}
	public int getItem_type() {
		return item_type;
	}
	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
	public String getItem_h5() {
		return item_h5;
	}
	public void setItem_h5(String item_h5) {
		this.item_h5 = item_h5;
	}
	
}
