package com.evmebex.android.events.jpush;

/**
 * 各频道文章及动态未读驱动
 *
 */
public class EventNewActionInfo {

}
