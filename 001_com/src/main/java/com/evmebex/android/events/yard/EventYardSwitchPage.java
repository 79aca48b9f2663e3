/*
 * Carries one int page type, given at construction and replaceable by its setter; values are
 * unchecked.
 */
package com.evmebex.android.events.yard;

public class EventYardSwitchPage {
    private int pageType;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public EventYardSwitchPage(int pageType) {
        this.pageType = pageType;
    }

}
