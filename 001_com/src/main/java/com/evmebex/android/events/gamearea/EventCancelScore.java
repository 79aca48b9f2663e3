package com.evmebex.android.events.gamearea;

/**
 * 游戏详情的评分弹框，取消按钮
 */

public class EventCancelScore {
}
