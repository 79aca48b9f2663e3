package com.evmebex.android.events.gamearea;

/**
 * Returns to the game area page.
 */
public class EventBackGameArea {
}
