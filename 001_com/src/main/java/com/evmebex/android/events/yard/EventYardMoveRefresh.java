/*
 * Event carrying one YardItemBean, set by the constructor or replaced through setYardItemBean and
 * read back through getYardItemBean.
 */
package com.evmebex.android.events.yard;

import com.evmebex.android.reyard.bean.YardItemBean;

public class EventYardMoveRefresh {
    YardItemBean mYardItemBean;

    public YardItemBean getYardItemBean() {
        return mYardItemBean;
    }

    public void setYardItemBean(YardItemBean mYardItemBean) {
        this.mYardItemBean = mYardItemBean;
    }

    public EventYardMoveRefresh(YardItemBean mYardItemBean) {
        this.mYardItemBean = mYardItemBean;
    }
}
