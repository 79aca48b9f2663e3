/*
 * Event with no fields whose arrival alone signals subscribers; it has one empty constructor.
 */
package com.evmebex.android.events.yard;

public class EventYardTopRefresh {

    public EventYardTopRefresh() {
    }
}
