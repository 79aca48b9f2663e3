/*
 * Serializable pair of int settings, interval and n, both 0 until set; the setters store any int
 * as given, with no range checks.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class SplashConfigEntity implements Serializable{

	private static final long serialVersionUID = 1522588277091976746L;

	private int interval = 0;
	
	private int n = 0;

	public int getInterval() {
		return interval;
	}

	public int getN() {
		return n;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setN(int n) {
		this.n = n;
	}
	
	
}
