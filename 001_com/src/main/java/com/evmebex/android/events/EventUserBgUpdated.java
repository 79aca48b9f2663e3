package com.evmebex.android.events;

/**
 * 用户频道背景图片更新事件
 * 
 */
public class EventUserBgUpdated {

}
