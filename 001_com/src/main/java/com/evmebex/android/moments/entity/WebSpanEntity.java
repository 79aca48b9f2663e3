/*
 * Serializable holder pairing a text value with a URL, read and replaced through plain accessors.
 */
package com.evmebex.android.moments.entity;

import java.io.Serializable;

public class WebSpanEntity implements Serializable {
	private static final long serialVersionUID = 7791846910441042298L;
	/**
	 * Both fields default to empty strings until set.
	 */
	private String value = "";
	private String url = "";
	public String getUrl()
	{
		return url;
	}
	public String getValue()
	{
		return value;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
}
