/*
 * Holds one splash-screen entry: image address, jump address, title, id, start and end time, and
 * how many seconds to show it, per the JSON notes. Every String starts empty and every number
 * starts at 0, so a partly filled entry never yields null strings.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2SplashConfigEntity implements Serializable{
//		"pic": 图片地址
//		"url": 跳转地址
//		"title": 标题
//		"id": 编号
//				"start_time": 开始时间
//				"end_time": 结束时间
//				"show_time": 显示时间（秒）
	private static final long serialVersionUID = 8703725668643565412L;
	private String pic = "";
	private String url = "";
	private String title = "";
	private String id = "";
	/**
	 * Start and end times are long, while show_time is an int.
	 */
	private long start_time = 0;
	/**
	 * Seconds to display, per the note; 0 until set.
	 */
	private int show_time = 0;
	/**
	 * Defaults to 0, the same as start_time, until the parser sets it.
	 */
	private long end_time = 0;
	public long getEnd_time() {
		return end_time;
	}
	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public int getShow_time() {
		return show_time;
	}
	public long getStart_time() {
		return start_time;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setShow_time(int show_time) {
		this.show_time = show_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
