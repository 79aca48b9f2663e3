package com.evmebex.widgets.banner;

/**
 * Makes a new holder for each banner page.
 */
public interface HolderCreator<H> {

    H createHolder();
}
