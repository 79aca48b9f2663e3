package com.evmebex.android.events;

/**
 * Posted after a login or registration: the profile asks the new user to bind a game.
 */
public class EventProfileNeedBindGame {
}
