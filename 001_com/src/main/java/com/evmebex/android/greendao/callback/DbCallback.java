package com.evmebex.android.greendao.callback;

/**
 * Told when a database write has finished.
 */
public interface DbCallback {

    void onComplete();
}
