/*
 * Holds one feed entry as a serializable bean of plain fields with getters and setters, with no
 * logic joining the fields. Every String field starts as an empty string and every int as 0, so a
 * new object returns non-null values until a setter is passed null. Likes and comments are each
 * stored twice, once as a String and once as an int. Neither setter touches its partner, so a
 * caller that sets one must also set the other to keep them in step.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;
import java.util.ArrayList;

public class V2FeedInfo implements Serializable {
	/**
	 * The serialVersionUID is fixed, so serialized instances stay readable after compatible edits
	 * to this class; changing the number makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = -5602803701548368118L;

	private String content = "";
	private String id = "";
	/**
	 * Starts as an empty list rather than null, so a caller can iterate it without a null check
	 * until setImages replaces it.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	private String create_time = "";
	private String show_time = "";
	private String topic_id = "";
	private String topic_title = "";
	private String topic_title_tip = "";
	private int is_like = 0;
	private int is_public = 0;
	private int type = 0;
	private String type_content = "";
	private int isDelete = 0;
	/**
	 * Text form of the like count, independent of likes_count_n: for example, setting likes_count
	 * to "12" leaves likes_count_n at 0.
	 */
	private String likes_count = "";
	private String comments_count = "";
	private int likes_count_n = 0;
	private int comments_count_n = 0;
	private int item_type = 0 ;
	private String item_h5 = "";
	private String come_from = "";
	private String item_title = "";
	
	/**
	 * These five fields are declared apart from the rest but are handled the same way, with
	 * empty-string defaults and plain accessors.
	 */
	private String shareurl = "";
	private String tagurl = "";
	private String position = "";
	private String number = "";
	private String tag_id = "";
	
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return this.content;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return this.id;
	}
	
	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getImages. Passing null makes getImages return null.
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}
	/**
	 * Returns the stored list, not a copy, so edits by the caller change this object's state.
	 */
	public ArrayList<String> getImages() {
		return this.images;
	}
	
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_time() {
		return this.create_time;
	}
	
	public String getShow_time() {
		return show_time;
	}
	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTopic_id() {
		return this.topic_id;
	}
	
	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}
	public String getTopic_title() {
		return this.topic_title;
	}
	
	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}
	public int getIs_like() {
		return this.is_like;
	}
	
	public void setIs_public(int is_public) {
		this.is_public = is_public;
	}
	public int getIs_public() {
		return this.is_public;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return this.type;
	}
	
	public void setType_content(String type_content) {
		this.type_content = type_content;
	}
	public String getType_content() {
		return this.type_content;
	}
	
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public int getIsDelete() {
		return this.isDelete;
	}
	
	public void setLikes_count(String likes_count) {
		this.likes_count = likes_count;
	}
	public String getLikes_count() {
		return this.likes_count;
	}
	
	public void setComments_count(String comments_count) {
		this.comments_count = comments_count;
	}
	public String getComments_count() {
		return this.comments_count;
	}
	
	public void setLikes_count_n(int likes_count_n) {
		this.likes_count_n = likes_count_n;
	}
	public int getLikes_count_n() {
		return this.likes_count_n;
	}
	
	public void setComments_count_n(int comments_count_n) {
		this.comments_count_n = comments_count_n;
	}
	public int getComments_count_n() {
		return this.comments_count_n;
	}
	
	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
	public int getItem_type() {
		return this.item_type;
	}
	
	public void setItem_h5(String item_h5) {
		this.item_h5 = item_h5;
	}
	public String getItem_h5() {
		return this.item_h5;
	}
	
	public void setCome_from(String come_from) {
		this.come_from = come_from;
	}
	public String getCome_from() {
		return this.come_from;
	}
	
	public void setTopic_title_tip(String topic_title_tip) {
		this.topic_title_tip = topic_title_tip;
	}
	public String getTopic_title_tip() {
		return this.topic_title_tip;
	}
	
	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}
	public String getItem_title() {
		return this.item_title;
	}
	
	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}
	public String getTagurl() {
		return this.tagurl;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPosition() {
		return this.position;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber() {
		return this.number;
	}
	
	public String getTag_id() {
		return tag_id;
	}
	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}
}
