package com.evmebex.analytics;

/**
 * Click and page events named by a single id (for example "我屏_点击设置"); each is sent as an
 * EventTracker event without properties.
 */
public class AnalyticsTracker {

    public static void trackEvent(String eventId) {
        new EventTracker().event(eventId).track();
    }

    public static void track(String eventId) {
        trackEvent(eventId);
    }

    public static void onEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void sendEvent(String eventId) {
        trackEvent(eventId);
    }

    /**
     * A page view is sent as the event "page_view" with the page name.
     */
    public static void trackPageView(String pageName) {
        new EventTracker().event("page_view").put("page", pageName).track();
    }
}
