package com.evmebex.android.greendao.callback;

/**
 * Told when a batch of rows has been written inside its transaction.
 */
public interface TransactionCallback {

    void onComplete();
}
