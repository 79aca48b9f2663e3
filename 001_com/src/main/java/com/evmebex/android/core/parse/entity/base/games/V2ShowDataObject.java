/*
 * Serializable pair of alliance and horde figures, each made of a count and a rate. Counts are
 * strings that keep a grouping comma, as in the sample 51,585, so they need parsing before any
 * arithmetic; rates are floats. Every field is null or 0 until set.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2ShowDataObject implements Serializable{
	private static final long serialVersionUID = 4476249384062466568L;
	private String alliance_num;//": "51,585",
	private float  alliance_rate;//": "5",
	private String horde_num;//": "4,499",
	private float horde_rate;//": "3"


	public String getAlliance_num() {
		return alliance_num;
	}

	public float getAlliance_rate() {
		return alliance_rate;
	}

	public String getHorde_num() {
		return horde_num;
	}

	public float getHorde_rate() {
		return horde_rate;
	}

	public void setAlliance_num(String alliance_num) {
		this.alliance_num = alliance_num;
	}

	public void setAlliance_rate(float alliance_rate) {
		this.alliance_rate = alliance_rate;
	}

	public void setHorde_num(String horde_num) {
		this.horde_num = horde_num;
	}

	public void setHorde_rate(float horde_rate) {
		this.horde_rate = horde_rate;
	}


}
