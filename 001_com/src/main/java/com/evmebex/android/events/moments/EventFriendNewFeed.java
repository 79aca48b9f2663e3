package com.evmebex.android.events.moments;

/**
 * 好友新动态
 */
public class EventFriendNewFeed {
}
