package com.evmebex.android.events.moments;

/**
 * 共同区服
 */
public class EventCommonArea {
}
