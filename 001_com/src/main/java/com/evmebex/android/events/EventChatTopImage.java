/*
 * Empty event type that carries no data, so subscribers react to its arrival alone.
 */
package com.evmebex.android.events;

public class EventChatTopImage {
}
