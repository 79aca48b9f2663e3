/*
 * Holds share data as a serializable bean with an int click_type defaulting to 0 and four String
 * fields defaulting to empty strings, each with a plain getter and setter and no logic between
 * them.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2ShareInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 7135893642278091738L;
	
	private int click_type = 0;
	private String title = "";
	private String content = "";
	private String pic = "";
	private String ext = "";
	
	public int getClick_type() {
		return click_type;
	}
	public void setClick_type(int click_type) {
		this.click_type = click_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	
	
}
