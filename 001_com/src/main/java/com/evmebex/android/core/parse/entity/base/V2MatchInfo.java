/*
 * Serializable holder of a single long, last_update_time, which stays 0 until it is set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2MatchInfo implements Serializable{
	private static final long serialVersionUID = 3690046093077547044L;
    private long last_update_time = 0;
    public long getLast_update_time() {
        return last_update_time;
    }
    public void setLast_update_time(long last_update_time) {
        this.last_update_time = last_update_time;
    }
}
