package com.evmebex.android.events;

/**
 * 同步评论列表
 */

public class EventSyncCommentList {

}
