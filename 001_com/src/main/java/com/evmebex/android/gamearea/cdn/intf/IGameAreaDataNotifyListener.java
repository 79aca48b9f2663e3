/*
 * Callback pair keyed by game id: success with a last id, or failure with a flag and message.
 */
package com.evmebex.android.gamearea.cdn.intf;

/**
 * @描述       Cdn状态改变通知监听器
 */
public interface IGameAreaDataNotifyListener {
    void onSuccessed(String gameId, String lastId);


    void onFailed(String gameId, String flag, String msg);

}
