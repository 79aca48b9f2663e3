package com.evmebex.analytics;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import unnamed.BiEventTracker;

/**
 * One analytics event: an event name plus string properties, sent to the app's own BI tracker
 * (BiEventTracker stores it and uploads it with the next batch).
 * The setters return this, so a call reads new EventTracker().event("x").put("k", v).track().
 */
public class EventTracker {

    private String eventName;
    private HashMap<String, String> properties = new HashMap<String, String>();

    public EventTracker event(String name) {
        eventName = name;
        return this;
    }

    public EventTracker setEventName(String name) {
        return event(name);
    }

    public EventTracker setEvent(String name) {
        return event(name);
    }

    public EventTracker setEventId(String name) {
        return event(name);
    }

    public EventTracker eventName(String name) {
        return event(name);
    }

    public EventTracker page(String name) {
        return event(name);
    }

    public EventTracker track(String name) {
        return event(name);
    }

    /**
     * A null value leaves the property out; any other value is sent as its string form.
     */
    public EventTracker put(String key, Object value) {
        if (key != null && value != null) {
            properties.put(key, String.valueOf(value));
        }
        return this;
    }

    public EventTracker param(String key, Object value) {
        return put(key, value);
    }

    public EventTracker attr(String key, Object value) {
        return put(key, value);
    }

    public EventTracker property(String key, Object value) {
        return put(key, value);
    }

    public EventTracker addProperty(String key, Object value) {
        return put(key, value);
    }

    public EventTracker putProperty(String key, Object value) {
        return put(key, value);
    }

    public EventTracker putParam(String key, Object value) {
        return put(key, value);
    }

    public EventTracker addParam(String key, Object value) {
        return put(key, value);
    }

    /**
     * Sends the event. Without an event name nothing is sent.
     */
    public void track() {
        if (StringUtils.isEmptyOrNull(eventName)) {
            return;
        }
        BiEventTracker.getInstance().trackEvent(eventName, new HashMap<String, String>(properties));
    }

    public void report() {
        track();
    }

    public void send() {
        track();
    }

    public void commit() {
        track();
    }

    public void post() {
        track();
    }

    /**
     * Numbers keep their value; a string is parsed, and anything unreadable gives 0.
     */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uploads what was tracked for the user who is logging out, so it is not sent later.
     */
    public static void onLogout() {
        BiEventTracker.getInstance().uploadData();
    }
}
