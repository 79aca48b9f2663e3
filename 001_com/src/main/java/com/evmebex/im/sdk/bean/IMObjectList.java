package com.evmebex.im.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of objects returned by the IM HTTP API: {"items":[...]}.
 */
public class IMObjectList<T> implements Serializable {

	private static final long serialVersionUID = 6000724395613309128L;

	private List<T> items;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}
}
