package com.evmebex.android.gamearea.entity;

/**
 * The bound-game configuration that BindGameGetService parses from the server's data. No caller
 * reads a field of it yet, so it holds none.
 */
public class BindGameInfoEntity {
}
