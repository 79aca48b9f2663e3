/*
 * Holds a serializable record of an int state and a start and end time, with unchecked setters, so
 * end_time may be set before start_time; every field defaults to zero.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2ForcePopup implements Serializable {

	/**
	 * Fixed stream version id; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 4225064649025499135L;

	private int state;

	private long start_time;
	private long end_time;
	
	

	public long getEnd_time() {
		return end_time;
	}

	public long getStart_time() {
		return start_time;
	}

	public int getState() {
		return state;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Prints all three fields in declaration order.
	 */
	@Override
	public String toString() {
		return "V2ForcePopup{" +
				"state=" + state +
				", start_time=" + start_time +
				", end_time=" + end_time +
				'}';
	}
}
