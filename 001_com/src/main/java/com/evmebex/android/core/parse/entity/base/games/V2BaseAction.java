/*
 * Serializable holder of a picture, title, url and hero id, all plain strings that stay null until
 * set. toString prints all four under the label Action rather than the class name.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2BaseAction implements Serializable{
	private static final long serialVersionUID = 4319228482124009627L;
	private String pic;
	private String title;
	private String url;
	public String getHero_id() {
		return hero_id;
	}
	public String getPic() {
		return pic;
	}
	
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setHero_id(String hero_id) {
		this.hero_id = hero_id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	private String hero_id;

	@Override
	public String toString() {
		return "Action{" +
				"pic='" + pic + '\'' +
				", title='" + title + '\'' +
				", url='" + url + '\'' +
				", hero_id='" + hero_id + '\'' +
				'}';
	}
}
