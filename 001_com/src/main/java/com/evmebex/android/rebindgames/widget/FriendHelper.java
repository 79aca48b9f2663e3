package com.evmebex.android.rebindgames.widget;

/**
 * The helper the friend list keeps for its index letters. The friend list creates one and reads
 * nothing from it.
 */
public class FriendHelper {
}
