/*
 * Carries a single int exit type, set at construction and changeable through its setter; no range
 * is checked.
 */
package com.evmebex.android.events.gamearea;

/**
 * 返回按钮退出当前页面事件Event
 */

public class EventGameDetailsExitType {

    private int exitType;
    public EventGameDetailsExitType(int exitType){
        this.exitType=exitType;
    }
    public int getExitType() {
        return exitType;
    }

    public void setExitType(int exitType) {
        this.exitType = exitType;
    }

}
