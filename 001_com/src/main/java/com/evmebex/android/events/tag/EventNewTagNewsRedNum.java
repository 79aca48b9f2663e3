package com.evmebex.android.events.tag;

/**
 *统计标签消息
 */
public class EventNewTagNewsRedNum {
}
