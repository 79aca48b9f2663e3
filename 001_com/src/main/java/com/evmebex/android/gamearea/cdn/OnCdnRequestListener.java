package com.evmebex.android.gamearea.cdn;

/**
 * Told the result of one CdnRequest: the downloaded content (text or file) with the game and the
 * new version, or a failure with the game and a message.
 */
public interface OnCdnRequestListener<T> {
    void onSuccessed(T content, String gameId, String newVerNum);

    void onFailed(String gameId, String errorMsg);
}
