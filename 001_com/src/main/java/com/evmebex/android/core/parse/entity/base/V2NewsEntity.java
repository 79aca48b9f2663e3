/*
 * Serializable news item model holding identifiers, text, picture links, counts and tags, each
 * with a plain getter and setter and no validation. Counts such as pv and comments_total are kept
 * as strings, so any numeric use must parse them. Every field starts as an empty string, zero or
 * an empty list rather than null.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2NewsEntity implements Serializable {

	private String id = "";//资讯id
	private String title = "";//资讯标题
	/**
	 * time is held as a string, and no format is enforced here.
	 */
	private String time = "";
	private String pic = "";//资讯封面图片
	private String source = "";//资讯源
	private String url = "";//资讯链接
	private int item_type = 0;//item类别
	private String pv = "";//浏览量
	private String comments_total = "";//评论数
	/**
	 * This string is separate from comments_total; the two are stored and set independently, and
	 * nothing here keeps them in step.
	 */
	private String comments_total_list = "";
	
	private String label = "";//资讯标签
	private String mask_img = "";//遮罩图片
	
	/**
	 * The tags list starts empty and getTags returns the live list, so changes made through it
	 * alter this entity.
	 */
	private ArrayList<String> tags = new ArrayList<String>();
	
	public String getComments_total() {
		return comments_total;
	}
	
	public String getComments_total_list() {
		return comments_total_list;
	}
	
	public String getId() {
		return id;
	}
	
	public int getItem_type() {
		return item_type;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getMask_img() {
		return mask_img;
	}
	
	public String getPic() {
		return pic;
	}
	
	public String getPv() {
		return pv;
	}
	
	public String getSource() {
		return source;
	}
	
	public ArrayList<String> getTags() {
		return tags;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setComments_total(String comments_total) {
		this.comments_total = comments_total;
	}
	
	public void setComments_total_list(String comments_total_list) {
		this.comments_total_list = comments_total_list;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setMask_img(String mask_img) {
		this.mask_img = mask_img;
	}
	
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public void setPv(String pv) {
		this.pv = pv;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	private static final long serialVersionUID = -8561756128908710608L;

}
