package com.evmebex.widgets.banner;

/**
 * Told which banner page was tapped (its position in the item list).
 */
public interface OnBannerItemClickListener extends OnItemClickListener {
}
