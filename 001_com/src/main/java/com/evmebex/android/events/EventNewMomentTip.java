package com.evmebex.android.events;

/**
 * 有新的动态提示消息
 */
public class EventNewMomentTip {
}
