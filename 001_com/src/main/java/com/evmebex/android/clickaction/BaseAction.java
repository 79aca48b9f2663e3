/*
 * Shared base for event actions, holding the Context and a string parameter map that subclasses
 * fill.
 */
package com.evmebex.android.clickaction;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseAction {
	protected Context context;
	protected HashMap<String, String> params;

	public BaseAction(Context context){
		this.context = context;
	}
}
