package com.evmebex.android.common.entity;

import java.io.Serializable;

/**
 * The fields are public, so they can change without going through these setters.
 */
public class H5LoadedEntity implements Serializable {

	/**
	 * Keep this value fixed, or instances serialized under the old value will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 4516671069105178709L;

	public String page_name;
	public String url;

	/**
	 * @return the page_name
	 */
	public String getPage_name() {
		return page_name;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param page_name
	 *            the page_name to set
	 */
	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
