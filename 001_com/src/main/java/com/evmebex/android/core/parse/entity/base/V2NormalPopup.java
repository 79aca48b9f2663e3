/*
 * Serializable holder for a popup's state and a counter n; per the JSON note, state 1 means show
 * the prompt.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2NormalPopup implements Serializable {
//	"force": {
//		"state": 0 是否显示评价提示,1:显示
//	},
//	"normal": {
//		"state": 0
//	}

	private static final long serialVersionUID = -4542362048104971612L;
	/**
	 * Both fields default to 0, which per the JSON note means the prompt is not shown.
	 */
	private int state;
	private int n;
	public int getN() {
		return n;
	}
	public int getState() {
		return state;
	}
	public void setN(int n) {
		this.n = n;
	}
	public void setState(int state) {
		this.state = state;
	}
	@Override
	public String toString() {
		return "V2NormalPopup{"
				+ "state=" + state
				+ ", n=" + n
				+ '}';
	}
}
