package com.evmebex.android.core.parse.entity.base;

/**
 * The kinds of conversation rows of the chat list.
 */
public enum TagType {
    UNKNOWN, FRIENDS, SELF_GROUP, STRANGER, SYSMSG, PCONTART, SECRETARY, ORDER_CENTER, RECOMMEND, TAKE_ORDER
}
