/*
 * Reports the outcome of a tag pull as a success flag, an optional V2TagWithState list and an
 * error string. Four constructors cover the flag alone, the flag with a list, the flag with an
 * error, and all three, and fields left out keep their defaults.
 */
package com.evmebex.android.events.tag;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.ArrayList;

public class EventTagPullNewTopic {
	/**
	 * Null unless a list-taking constructor or setTagValue supplied one.
	 */
	private ArrayList<V2TagWithState> tagValue;

	/**
	 * Starts empty rather than null, so getErr returns null only if null was passed in.
	 */
	private String err = "";

	private boolean succ;

	public EventTagPullNewTopic(boolean succ) {
		this.succ = succ;
	}

	public EventTagPullNewTopic(boolean succ, ArrayList<V2TagWithState> tagValue) {
		this.succ = succ;
		this.tagValue = tagValue;
	}

	public EventTagPullNewTopic(boolean succ, ArrayList<V2TagWithState> tagValue,
			String err) {
		this.succ = succ;
		this.tagValue = tagValue;
		this.err = err;
	}

	public EventTagPullNewTopic(boolean succ, String err) {
		this.succ = succ;
		this.err = err;
	}

	public String getErr() {
		return err;
	}

	public ArrayList<V2TagWithState> getTagValue() {
		return tagValue;
	}

	public boolean isSucc() {
		return succ;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public void setSucc(boolean succ) {
		this.succ = succ;
	}

	public void setTagValue(ArrayList<V2TagWithState> tagValue) {
		this.tagValue = tagValue;
	}

}
