/*
 * Declares a class with no fields or methods, so an instance carries only its type.
 */
package com.evmebex.android.events.tag;

public class EventTagListChanged {
}
