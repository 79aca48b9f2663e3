package com.evmebex.android.replay.model;

/**
 * An entry that a picker lists by its name.
 */
public interface NameProvider {
    String getName();
}
