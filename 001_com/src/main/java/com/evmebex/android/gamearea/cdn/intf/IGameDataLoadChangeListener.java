package com.evmebex.android.gamearea.cdn.intf;

/**
 * Told when a game's data file from the CDN has loaded (parsed as T) or failed.
 */
public interface IGameDataLoadChangeListener<T> {
    void onSuccessed(T data, String gameId, String newVerNum);

    void onFailed(String gameId, String errorMsg);
}
