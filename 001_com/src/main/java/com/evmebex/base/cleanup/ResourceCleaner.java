package com.evmebex.base.cleanup;

/**
 * Something a screen frees when it is destroyed.
 */
public interface ResourceCleaner {
    void release();
}
