/*
 * Carries no fields or methods; only its type distinguishes an instance.
 */
package com.evmebex.android.events;

public class EventRefreshLylReadState {
}
