package com.evmebex.android.greendao.impl;

/**
 * Told when a list of rows has been stored.
 */
public interface ResultCallBack {

    void succeedCallBack();
}
