package com.evmebex.android.lib.framework;

/**
 * A result handed back once.
 */
public interface Callback<T> {
    void call(T result);
}
