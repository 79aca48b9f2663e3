package com.evmebex.widgets.banner;

/**
 * Makes a new BannerHolder for each banner page.
 */
public interface BannerHolderCreator<H extends BannerHolder> extends HolderCreator<H> {
}
