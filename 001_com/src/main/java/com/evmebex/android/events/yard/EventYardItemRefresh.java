/*
 * Event pairing a YardItemBean with its list position; both are set in the constructor and read
 * through getters, and there are no setters.
 */
package com.evmebex.android.events.yard;

import com.evmebex.android.reyard.bean.YardItemBean;

public class EventYardItemRefresh {
    int position;
    YardItemBean mYardItemBean;

    public int getPosition() {
        return position;
    }

    public EventYardItemRefresh(YardItemBean mYardItemBean, int position) {
        this.mYardItemBean = mYardItemBean;
        this.position = position;
    }

    public YardItemBean getYardItemBean() {
        return mYardItemBean;
    }
}
