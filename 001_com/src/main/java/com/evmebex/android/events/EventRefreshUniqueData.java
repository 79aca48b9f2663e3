package com.evmebex.android.events;

/**
 * 独家数据自定义事件
 * 
 *
 */
public class EventRefreshUniqueData {

}
