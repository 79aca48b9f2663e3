package com.evmebex.android.events;

/**
 * 刷新推荐好友
 */
public class EventRecommendFriend {
}
