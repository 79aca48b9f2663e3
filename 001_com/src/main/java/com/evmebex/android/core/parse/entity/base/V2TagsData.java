/*
 * A serializable wrapper around one list of V2TagWithState. The list stays null until setTaglist
 * runs.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagsData implements Serializable {
	private static final long serialVersionUID = -7320127361563927088L;
	private ArrayList<V2TagWithState> taglist;

	public ArrayList<V2TagWithState> getTaglist() {
		return taglist;
	}

	public void setTaglist(ArrayList<V2TagWithState> taglist) {
		this.taglist = taglist;
	}
	

}
