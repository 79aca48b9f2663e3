/*
 * Event with a refresh type, a list position and an optional YardItemBean, all fixed at
 * construction.
 */
package com.evmebex.android.events.yard;

import com.evmebex.android.reyard.bean.YardItemBean;

public class EventYardRefresh {
    int position;
    YardItemBean mYardItemBean;
    int type;

    public int getPosition() {
        return position;
    }

    /**
     * Leaves mYardItemBean null, so getYardItemBean returns null for events built this way.
     */
    public EventYardRefresh(int type, int position) {
        this.position = position;
        this.type = type;
    }

    public EventYardRefresh(YardItemBean mYardItemBean, int type, int position) {
        this.mYardItemBean = mYardItemBean;
        this.position = position;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public YardItemBean getYardItemBean() {
        return mYardItemBean;
    }
}
