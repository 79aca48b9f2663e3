package com.evmebex.android.events.find;

/**
 * 匹配操作结果
 * 
 */
public class EventMatchDataResult {

}
