package com.evmebex.android.events.yard;

/**
 * The user's bound games changed, so the recommended yards reload.
 */
public class EventYardRecomBindGame {
}
