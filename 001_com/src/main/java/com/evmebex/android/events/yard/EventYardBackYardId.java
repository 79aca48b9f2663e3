/*
 * Event handing a MyFocusonYardBean to subscribers; it has a getter but no setter.
 */
package com.evmebex.android.events.yard;

import com.evmebex.android.reyard.bean.MyFocusonYardBean;

public class EventYardBackYardId {
    MyFocusonYardBean data;

    public EventYardBackYardId(MyFocusonYardBean data) {
        this.data = data;
    }

    public MyFocusonYardBean getData() {
        return data;
    }
}
