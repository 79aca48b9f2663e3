package com.evmebex.android.replay.model;

/**
 * A picker entry with a unit price in fen.
 */
public interface PriceOption extends NameProvider {
    int getUnitprice();
}
