package com.evmebex.android.events.friends;

/**
 * 更新推荐好友数字
 */
public class EventRefreshRecommenNum {
}
